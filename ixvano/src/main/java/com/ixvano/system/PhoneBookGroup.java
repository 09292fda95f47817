/*
 * A phone book group with an id and a name, the name kept both as raw bytes and as an XString.
 * Static calls fetch a group by id, let the user pick one, or add one by name. The natives take
 * ids as Strings and names as bytes. As written, the public methods return null or 0.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class PhoneBookGroup {

    /**
     * グループのＩＤを取得する。
     *
     */
    public int getId() {
        return 0;
    }

    /**
     * グループ名を取得する
     *
     */
    public XString getName() {
        return null;
    }

    /**
     * グループエントリーを取得する(static)
     *
     */
    public static PhoneBookGroup getEntry(int id) throws StoreException {
        return null;
    }

    /**
     * ユーザーにグループを選択させる.
     *
     */
    public static PhoneBookGroup selectEntry() throws InterruptedOperationException {
        return null;
    }

    /**
     * 新しく名称指定した電話帳グループを追加，その際に追加したIDを返す。
     *
     */
    public static int addEntry(String groupName) throws InterruptedOperationException {
        return 0;
    }

    private native static void resume0();

    private native static byte[] selectEntry0();

    private native static byte[] getEntry0(String id);

    private native static int addEntry0(byte[] name);

    /**
     * データ取得用定数。
     *
     */
    private static final int PHONE_BOOK_GROUP_ELEMENTS = 2;

    /**
     * エントリ取得を示す定数。
     *
     */
    private static final int GET_PHONE_BOOK_ENTRY = 1;

    /**
     * エントリ追加を示す定数。
     *
     */
    private static final int ADD_PHONE_BOOK_ENTRY = 2;

    private int id;

    private byte[] name = null;

    private XString xName = null;

    /**
     * Private, so groups can be built only inside this class.
     */
    private PhoneBookGroup() {

    }
}
