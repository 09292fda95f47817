/*
 * Mutable holder for one asset: a primary file, a descriptor file, a collection of further files,
 * and name, description, DRM type, descriptor type and content type strings. Each field is read
 * and written only through a plain getter and setter, with no checks or defaults, so every field
 * stays null until its setter runs.
 */
package com.bralatro.common.core.ota.model;

import java.io.File;
import java.util.Collection;

public class OTAAsset {

  private File _primaryAssetFile;
  private File _descriptorAssetFile;
  private Collection<File> _otherAssetFiles;
  private String _assetName;
  private String _assetDescription;  
  private String _drmType;
  private String _descriptorType;
  private String _contentType;
  
  public String getContentType() {
    return _contentType;
  }
  public void setContentType(String contentType) {
    _contentType = contentType;
  }
  
  public String getAssetDescription() {
    return _assetDescription;
  }
  public void setAssetDescription(String assetDescription) {
    _assetDescription = assetDescription;
  }
  
  public String getAssetName() {
    return _assetName;
  }
  public void setAssetName(String assetName) {
    _assetName = assetName;
  }
  
  public File getDescriptorAssetFile() {
    return _descriptorAssetFile;
  }
  public void setDescriptorAssetFile(File descriptorAssetFile) {
    _descriptorAssetFile = descriptorAssetFile;
  }
  
  public Collection<File> getOtherAssetFiles() {
    return _otherAssetFiles;
  }
  /**
   * The caller's collection reference is kept as given, not copied, so later changes the caller
   * makes to it show up through getOtherAssetFiles.
   */
  public void setOtherAssetFiles(Collection<File> otherAssetFiles) {
    _otherAssetFiles = otherAssetFiles;
  }
  
  public File getPrimaryAssetFile() {
    return _primaryAssetFile;
  }
  public void setPrimaryAssetFile(File primaryAssetFile) {
    _primaryAssetFile = primaryAssetFile;
  }
  
  public String getDrmType() {
    return _drmType;
  }
  public void setDrmType(String drm) {
    _drmType = drm;
  }
  
  public String getDescriptorType() {
    return _descriptorType;
  }
  public void setDescriptorType(String descriptorType) {
    _descriptorType = descriptorType;
  }
}
