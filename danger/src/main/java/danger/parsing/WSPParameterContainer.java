package danger.parsing;

/**
 * Holds a WSP parameter type together with its value.
 */
public class WSPParameterContainer {
    /**
     * Member variables and accessors.
     */
    private int mParameterType;
    public int getType() { return mParameterType; }
    public void setType(int type) { mParameterType = type; }
    
    private Object mValue;
    public Object getValue() { return mValue; }
    public void setValue(Object value) { mValue = value; }
    
    /**
     * Constructors.
     */
    public WSPParameterContainer() {
        // A type of -1 marks a container whose type has not been set. The value stays null until
        // setValue() is called.
        mParameterType = -1;
        mValue = null;
    }
    public WSPParameterContainer(int type, Object value) {
        mParameterType = type;
        mValue = value;
    }
}
