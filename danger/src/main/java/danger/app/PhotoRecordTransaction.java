/*
 * Sync transaction for photo records, class id 55; its factory methods let the base class create a
 * new transaction and a new PhotoRecord.
 */
package danger.app;

import danger.io.SyncObject;
import danger.io.SyncObjectTransaction;

/** A photo gallery sync command (rename, rotate...) to or from the service: class id 55. */
public class PhotoRecordTransaction extends SyncObjectTransaction
{
	public static final int CLASS_ID = 55;

	protected SyncObjectTransaction newSyncObjectTransaction()
	{
		return new PhotoRecordTransaction();
	}

	protected SyncObject newSyncObject()
	{
		return new PhotoRecord();
	}

	public int getClassID()
	{
		return CLASS_ID;
	}
}
