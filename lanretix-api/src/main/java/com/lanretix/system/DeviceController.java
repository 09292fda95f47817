/*
 * Abstract base for device classes: the constructor is protected, so only subclasses create
 * instances, and the static getInstance returns null for any device name. The public setAttribute
 * and getAttribute and the final native-named helpers store nothing, and both getters return 0.
 */
package com.lanretix.system;

/*
 * 端末のデバイスの制御を行います。
 * このクラスは外から直接new することはできず、
 * getInstanceでインスタンスを取得します。
 */
public abstract class DeviceController{

    /**
     * Protected, so subclasses can read this constant.
     */
    protected static final int baseID = 100;

    protected DeviceController(){}

    public static final DeviceController getInstance(String deviceName){
        return null;
    }

    public void setAttribute(int attributeID, int value){}

    public int getAttribute(int attributeID){
        return 0;
    }

    protected final void setAttributeNative(int classID, int attributeID, int value){}

    protected final int getAttributeNative(int classID, int attributeID){
        return 0;
    }
}
