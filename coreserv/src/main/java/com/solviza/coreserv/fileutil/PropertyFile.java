/*
 * Loads and saves java.util.Properties files, looking first on the file system and then through
 * the context class loader. Each instance loads history.properties into the public history field
 * at construction, and savePropertyFile writes that field back to a named file. The static readers
 * return a fresh Properties, or fail with an exception when neither source has the file.
 */
package com.solviza.coreserv.fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertyFile {
  static Logger logger=Logger.getLogger(PropertyFile.class);
  public Properties history;

  public PropertyFile(Class panelClass){
  		// Replaces the class-wide static logger, so every instance and the static readers log
  		// under the most recently passed class.
  		logger = Logger.getLogger(panelClass);

  		this.history = new Properties();
    	getHistory();
  }

  public void savePropertyFile(String propFileName)
  {
  	FileOutputStream fos = null;
      try {
      	fos = new FileOutputStream(propFileName);
      	// Even with an empty comment, store writes a comment line and a date line. IO errors are
      	// logged, not thrown.
      	history.store(fos, "");
      }
      catch (IOException e) {
      	logger.error("Error saving file " + propFileName, e); 
      }
      finally {
      	if (fos != null){
      		try {
      			fos.close();
      		}
      		catch (IOException e){
      			logger.error(e);
      		}
      	}
      }
  }
  /**
   * Returns null when neither a file nor a classpath resource of that name exists. The caller owns
   * the returned stream.
   */
  public InputStream readPropertyFile(String propFileName)
  {
  	InputStream is = null;
      try{
        // try to read the file from the current directory
        is = new FileInputStream(propFileName);
      }
      catch(FileNotFoundException ff){
      	is = Thread.currentThread().getContextClassLoader().getResourceAsStream(propFileName);
      }
  	return is;
  }
  /**
   * A missing history file is logged and leaves history empty instead of failing the constructor.
   */
  public void getHistory(){
    InputStream isHist=readPropertyFile("history.properties");
    if (isHist!=null)
    {
      try {
		history.load(isHist);
	} catch (IOException e) {
		logger.error(e);
	}//try
    }
    else
    {logger.error("Error opening history file");
    }//if

  }//getHistory

  public static Properties readProperties(File propertiesFile) {
	return readProperties(propertiesFile.getPath());
  }
  public static Properties readProperties(String propertiesFile) {
	 try {
		return readOptionalProperties(propertiesFile);
	} catch (IOException e) {
		// Wraps the IOException so callers need not declare it; a missing file therefore surfaces
		// as a RuntimeException.
		throw new RuntimeException(e);
	}
  }

  /**
   * Throws IOException when neither source has the file. Load failures are logged and rethrown.
   */
  public static Properties readOptionalProperties(String propertiesFile) throws IOException {
	 Properties props = new Properties();
	 props = new Properties();
	 InputStream is=null;

	      try{
	        // try to read the file from the current directory
	        is = new FileInputStream(propertiesFile);
	      }
	      catch(FileNotFoundException ff){
	      	is = Thread.currentThread().getContextClassLoader().getResourceAsStream(propertiesFile);
	      }
	      if (is != null){
	    		try {
	          props.load(is);
	          return props;
	    		} catch (IOException ioe) {
	   		 logger.error("Load properties: Could not load from file:" + propertiesFile + " "+ioe.toString());
	    		 throw ioe;
	    		}
	      }
	      throw new IOException("Missing properties file: "+propertiesFile);
  }

}
