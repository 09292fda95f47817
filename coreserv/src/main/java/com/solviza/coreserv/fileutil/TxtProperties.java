/*
 * Keeps the lines of a classpath text file of key=value pairs in memory and edits that file in
 * place. loadProperties appends every line to arraylist, and the lookups scan that list in order
 * and return the first match. addElement and removeElement resolve the resource to a file path and
 * rewrite it, sorted, from arraylist. The list must therefore hold the file's lines before a
 * sorted write or a removal.
 */
package com.solviza.coreserv.fileutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class TxtProperties{
    static Logger logger = Logger.getLogger(TxtProperties.class);

    /**
     * Holds one entry per line as read, including any line without '='. Every lookup and both
     * writers share it.
     */
    private ArrayList arraylist;
    private String propFilename;
    private String filePath;

    public TxtProperties(String propFilename){
       this.propFilename = propFilename; 
       arraylist = new ArrayList();
       filePath = null;
    }

    /**
     * Appends instead of replacing, so a second call duplicates every line unless the list was
     * cleared first, as addElement's sorted path does.
     */
    public void loadProperties(){
       BufferedReader in =null;
       try{
          InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(propFilename);
          in = new BufferedReader(new InputStreamReader(is));
       }
       catch(Exception e){
          logger.error("Error reading file "+propFilename, e);
       }
        String s=null;
        int lines=0;

        try{
          while ((s = in.readLine()) != null ){
            arraylist.add(lines, s);
            lines++;
          }
        }
        catch(IOException e){
           logger.error("Error reading line in "+propFilename, e);
        }
    }

    public String getKeyFromLine(String entry){
		// The key is the text before the first '='. A line without '=' makes substring(0, -1)
		// throw StringIndexOutOfBoundsException.
		return entry.substring(0,entry.indexOf("="));
    }
    public String getValueFromLine(String entry){
		return entry.substring(entry.indexOf("=")+1,entry.length());
    }

    public String getKey(String entry){
		int p = -1;
		for(int i=0;i<arraylist.size();i++){
			String value=(String)arraylist.get(i);
			if(value!=null){
			// Reverse lookup by substring: any line containing '=' + entry matches. For example,
			// entry 'xy' finds 'a=xyz' and returns 'a'.
			p = value.indexOf("="+entry);
			if(p>-1)
				return value.substring(0,value.indexOf("="));
			}
		}
		return null;
    }

    /**
     * Example: 'timeout' does not match 'timeouts=5', because the line must start with 'timeout='.
     */
    public String getValue(String entry){
		int p = -1;
		for(int i=0;i<arraylist.size();i++){
			String value=(String)arraylist.get(i);
			if(value!=null){
				// Matches only a line that starts with entry + "=". Returns
				// the text after the first '='.
				p = value.startsWith(entry+"=") ? 0 : -1;
				if (p>-1){
					return value.substring(value.indexOf("=")+1,value.length());
				}
			}
		}
		return null;
    }

    public ArrayList getKeyList(){
		ArrayList a = new ArrayList();
		for(int i=0;i<arraylist.size();i++){
			String key= arraylist.get(i).toString();
			// A line without '=' throws here, as in getKeyFromLine.
			a.add(key.substring(0,key.indexOf("=")));
		}
		return a;
    }

    public ArrayList getValueList(){
		ArrayList a = new ArrayList();
		for(int i=0;i<arraylist.size();i++){
			String value=arraylist.get(i).toString();
			// A line without '=' yields the whole line, since indexOf returns -1 and the start
			// becomes 0.
			a.add(value.substring(value.indexOf("=")+1,value.length()));
		}
		return a;
    }

    public int getSize(){
		return arraylist.size();
    }

    public ArrayList getArrayList(){
    	// Returns the live list, so changes made through it affect every lookup and the next
    	// write.
    	return arraylist;
    }

    /**
     * Writes to the file the context class loader finds for propFilename. If unsorted, the element
     * is appended as-is, with no newline added. Otherwise the lines are reloaded, the element is
     * added, and the whole file is rewritten sorted with "\n" endings. Either way, strings of one
     * char or less are skipped.
     */
    public void addElement(String element, boolean unsorted){

       String filename;

       // Turns the resource URL into a file path. File(URI) accepts only file: URIs, so the
       // resource must be a plain file, not an entry inside a jar.
       filename = new File(URI.create(Thread.currentThread().getContextClassLoader().getResource(propFilename).toString())).getPath(); 
       if(element == null)
           return;
       File f = new File(filename);
       FileWriter fw = null;

       try{
      		if(!unsorted){
      			arraylist.clear();
      			loadProperties();
      		}
      		// The append flag equals unsorted: the unsorted path appends to the file, while the
      		// sorted path truncates it and rewrites all lines.
      		fw = new FileWriter(f, unsorted);
       }
       catch(IOException e){
	    logger.error("error reading file "+filename);
       }

       if(unsorted && fw!=null){
			try{ 
         		if(element.length() > 1)
	  				fw.write(element);
      		}
      		catch(IOException e){
      			logger.error("error writing to file "+filename);
			}
       }
       else if(!unsorted && fw!=null){
			arraylist.add(element);

			Object tmpArray[] = arraylist.toArray();
			// Sorts in natural String order, which is case-sensitive, so 'Zeta=1' sorts before
			// 'alpha=1'.
			Arrays.sort(tmpArray);
			for(int i=0;i<tmpArray.length;i++){
				try{
					String value= tmpArray[i].toString();
					if (value.length() > 1) 
	    				fw.write(value+"\n");
            	}
        		catch(IOException e){
					logger.error("error writing sorted array to file "+filename);
        		}
        }
      }
      try{
          fw.close();
		}
		catch(IOException e){
	    	logger.error("error closing file "+filename);
		}
    }

    public void removeElement(Object element[]){

       String filename;
	   filename = new File(URI.create(Thread.currentThread().getContextClassLoader().getResource(propFilename).toString())).getPath();

	   if(element == null)
 	       return;

       File f = new File(filename);
       FileWriter fw = null;

		try{
            // Truncates the file before the loop, so whatever arraylist holds at that point is all
            // the file will contain.
            fw = new FileWriter(f, false);
        }
       	catch(IOException e){
	    	logger.error("error reading file "+filename);
	   	}
		for(int i=0;i<element.length;i++){
	  		System.out.println(getValue((String)(element[i])));
          	String key = (String)(element[i]);
          	// Removes only a line exactly equal to key=value as getValue finds it. For an absent
          	// key this searches for 'key=null' and so normally removes nothing. Both the value and
          	// the remove result are printed to standard output.
          	System.out.println(arraylist.remove(key+"="+getValue(key)));
		}
       Object tmpArray[] = arraylist.toArray();
       Arrays.sort(tmpArray);

       // Lines of one char or less are left out of the rewrite, as in addElement.
       for(int i=0;i<tmpArray.length;i++){
		try{
	    	String value= tmpArray[i].toString();
	  	    if (value.length() > 1) 
	    	    fw.write(value+"\n");	    	
	  	}
	    catch(IOException e){
	    	logger.error("error writing sorted array to file "+filename);
	  	}
	}
	try{
		fw.close();
	}
	catch(IOException e){
	    logger.error("error closing file "+filename);
	}
    }

}
