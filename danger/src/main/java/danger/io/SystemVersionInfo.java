/*
 * Serializes the component version list taken from Registrar under class ID 38, version 4. The
 * record is a zero short, then the count of non-null entries, then each entry's name and four
 * version ints. Reading restores nothing. The emptyInfo constructor leaves the list null, so a
 * count of 0 is written.
 */
package danger.io;

import danger.app.ComponentVersion;
import danger.app.Registrar;

import java.io.IOException;

public class SystemVersionInfo implements Storable {

  private ComponentVersion[] mVersionList;
		
  public void writeToStream(ObjectOutputStream stream) throws IOException {
    // write version list
    stream.writeShort((short)0);
    // The count must come before the entries, so non-null slots are counted in a first pass. Both
    // passes skip the same nulls, so the count always matches the entries written.
    int count = 0;
    if (mVersionList != null) {
      for (int i = 0; i<mVersionList.length; i++) {
	if (mVersionList[i] != null) {
	  count++;
	}
      }
    }
    stream.writeShort((short)count);
    // A null list gives count 0, so this check also keeps mVersionList from being dereferenced
    // when it is null.
    if (count > 0) {
      for (int i = 0; i<mVersionList.length; i++) {
	if (mVersionList[i] != null) {
	  stream.writeString(mVersionList[i].mName);
	  stream.writeInt(mVersionList[i].mPubFlags);
	  stream.writeInt(mVersionList[i].mPubPartner);
	  stream.writeInt(mVersionList[i].mPubMajor);
	  stream.writeInt(mVersionList[i].mPubMinor);
	}
      }
    }
  }
	
  public void readFromStream(ObjectInputStream stream, int version) throws IOException {
  }

  public int getClassID() {return 38;}
  public int getClassVersion() {return 4;}

  public SystemVersionInfo(){
    this(false);
  }

  public SystemVersionInfo(boolean emptyInfo){
    if(!emptyInfo){
      mVersionList = Registrar.getComponentVersionList();
    }
    else{
      mVersionList = null;
    }
  }
}
