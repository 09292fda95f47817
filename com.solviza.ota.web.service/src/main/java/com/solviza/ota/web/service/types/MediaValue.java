package com.solviza.ota.web.service.types;

import java.util.Date;

/**
 * Media items reuse the JAD and JAR file name fields for their descriptor and content file names.
 */
public class MediaValue extends ApplicationValue {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    static final long serialVersionUID = -99954384432L;
    
    /** Constructor.
     * @param id
     * @param owner
     * @param name
     * @param description
     * @param enabled
     * @param shared
     * @param changeTime
     * @param descriptorFileName
     * @param contentFileName
     * @param mediaType the generic type of the media, ex: GIF, MIDI, etc.
     * @param drmType the DRM type of the media
     */
    public MediaValue(Long id, String owner, String name, String description,
            boolean enabled, boolean shared, Date changeTime,
            String descriptorFileName, String contentFileName, 
            String mediaType, String drmType ) {
        // The descriptor and content names fill the JAD and JAR slots, so getJadFileName and
        // getJarFileName return them.
        super(id, owner, name, description, enabled, shared, changeTime,
                descriptorFileName, contentFileName);
        this._mediaType = mediaType;
        this._drmType = drmType;
    }

    /** The DRM type of the media.
     * @return Returns the drmType.
     */
    public String getDrmType() {
        return _drmType;
    }
    /** The DRM type of the media.
     * @param drmType The drmType to set.
     */
    public void setDrmType(String drmType) {
        this._drmType = drmType;
    }
    /** The generic type of the media, ex: GIF, MIDI, etc.
     * @return Returns the mediaType.
     */
    public String getMediaType() {
        return _mediaType;
    }
    /** The generic type of the media, ex: GIF, MIDI, etc.
     * @param mediaType The mediaType to set.
     */
    public void setMediaType(String mediaType) {
        this._mediaType = mediaType;
    }
	/**
	 * Equality is inherited and compares only ids, so media and DRM types never affect it.
	 */
	@Override
	public String toString() {
	  // Uses "*null*" for a missing name, not the "[null]" of the base class.
	  return "[name = " + (getName() != null ? getName() 
	                              : "*null*") + "][media Type = " + getMediaType() + "]" + 
	                              	"[drm type = " + getDrmType() + "]";
	}
    // The DRM type of the media.
    private String _drmType;
    // The generic type of the media, ex: GIF, MIDI, etc.
    private String _mediaType;

}
