package com.lanretix.io;

import java.io.IOException;

import javax.microedition.io.ContentConnection;

/**
 * Connection to a file of the handset data folder ({@code datafolder:} scheme).
 */
public interface DataFolderConnection extends ContentConnection {

    String[] getList() throws IOException;

    String[] getList(int type) throws IOException;

    boolean isCopyrighted() throws IOException;

    String getName() throws IOException;
}
