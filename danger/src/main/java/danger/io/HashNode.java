package danger.io;

import danger.app.Application;

/**
 * <p>A hash node mapping a class ID to its class and handler</p>
 */
class HashNode
{
    HashNode next;
    int mClassId;
    Class mClass;
    Application mApp;
    ObjectDispatcher mHandler;
    int mFlags;

    HashNode(int classId, Class objectClass)
    {
        mClassId = classId;
        mClass = objectClass;
        // Records the application current when the node is built, not when objects are later
        // dispatched.
        mApp = Application.getCurrentApp();
    }
}
