/*
 * Copies data from three jumplet control documents into a manifest Jumplet bean. The meta control
 * gives id, type, title, revision, attribute definitions and author details; the jumplet control
 * gives class, stateful flag and references; the cache control gives the ranking.
 * generateJumpletForTargetEditor sets the scalar fields, calls refreshJumpletAttributes and
 * refreshJumpletDependencies, and then adds a details element. Those two refresh methods are
 * public, so they can also resync an existing jumplet. getInstance lazily creates one shared
 * instance.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import com.solviza.jump.doc.config.xml.Attribute;
import com.solviza.jump.doc.config.xml.Dependency;
import com.solviza.jump.doc.config.xml.Details;
import com.solviza.jump.doc.config.xml.Jumplet;
import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument;
import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control.Properties.Property;
import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control.Properties.Property.Options;
import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument.Control.Properties.Property.Options.Value;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;

import java.util.HashMap;
import java.util.List;

public class JumpModelManager {
    private static JumpModelManager instance = null; 

    
    public static JumpModelManager getInstance() {
        if (instance == null) {
            instance = new JumpModelManager();
        }
        return instance;
    }
    
    /**
     * Fills the given manifest jumplet from its meta, cache and jumplet controls.
     */
    public void generateJumpletForTargetEditor(ControlDocument.Control jumpletMetacontrol,
            com.solviza.jump.doc.jumplet.cache.xml.ControlDocument.Control jumpletCacheControl,
            com.solviza.jump.doc.jumplet.xml.ControlDocument.Control jumpletControl,
            Jumplet jumplet) throws JumpBaseException {        
    	
        // Transfer id, jumpletClass and other data 
        // directly from jumplet controls to manifest jumplet.
    	String jumpletId = jumpletMetacontrol.getId();

        // Qualified class name: package "a.b" and class "Main" give "a.b.Main".
        String jumpletClass = jumpletControl.getPackageName().getName() + "." + jumpletControl.getJumpletClass();
		jumplet.setId(jumpletId);
        jumplet.setJumpletClass(jumpletClass);
        // A null or unrecognised type string falls back to SOURCE.
        jumplet.setType(JumpModelManager.getJumpletType(jumpletMetacontrol.getJumpletType()));
        jumplet.setStateful(jumpletControl.getStateful());
        
        
        // Now transform jumplet attributes...
        refreshJumpletAttributes(jumplet, jumpletMetacontrol);
        
        // Now transform jumplet references...
        refreshJumpletDependencies(jumplet, jumpletControl);

        // Set jumplet author etc attributes.
        Details details =  jumplet.addNewDetails();
        // Author and company come from the meta control, while the ranking below comes from the
        // cache control.
        details.setAuthor(jumpletMetacontrol.getDetails().getAuthor());
        details.setCompany(jumpletMetacontrol.getDetails().getCompany());
        
        Details.TiraCertification certification = details.addNewTiraCertification();
        certification.setVersion(jumpletMetacontrol.getDetails().getTiraCertification().getVersion());
        certification.setStringValue(jumpletMetacontrol.getDetails().getTiraCertification().getStringValue());
        
        Details.Ranking ranking = details.addNewRanking();
        // The cache holds ranking values as strings. A value that isn't numeric makes parseFloat
        // or parseInt throw NumberFormatException, which propagates as it is rather than as
        // JumpBaseException.
        ranking.setAverage(Float.parseFloat(jumpletCacheControl.getDetails().getRanking().getAverage()));
        ranking.setTotalVotes(Integer.parseInt(jumpletCacheControl.getDetails().getRanking().getTotalVotes()));
    }

    @SuppressWarnings("deprecation")
    public void refreshJumpletDependencies(Jumplet jumplet, com.solviza.jump.doc.jumplet.xml.ControlDocument.Control jumpletControl) {
        
        // Existing dependencies are discarded first, so the result reflects only the current
        // references; with no references element the jumplet ends up with none.
        jumplet.getDependencyList().clear();
        if (jumpletControl.getReferences() != null){
            for(com.solviza.jump.doc.jumplet.xml.ControlDocument.Control.References.Reference ref: jumpletControl.getReferences().getReferenceList()){
                // Only references flagged as prerequisite become dependencies.
                if(! ref.getPrerequisite()){
                    continue;
                }
                Dependency dep = jumplet.addNewDependency();
                // A dependency takes a single name, so only the first reference name is used.
                dep.setName(ref.getNameArray(0));
                dep.setId(ref.getInclude());
                dep.setRevision(ref.getRevision());
            }
        }
    }
    
    public void refreshJumpletAttributes(Jumplet jumplet, ControlDocument.Control jumpletMetacontrol){
        // Transfer name directly from jumplet meta control to manifest jumplet.
        jumplet.setName(jumpletMetacontrol.getTitle());
        
        // Revision is taken from the jumplet meta control.
        jumplet.setRevision(jumpletMetacontrol.getRevision());
        
        // Old values and types are snapshotted by attribute name before the list is cleared, so
        // edited values can carry over; a repeated name keeps its last occurrence.
        HashMap<String, String> jumpletAttrValues = new HashMap<String, String>();
        HashMap<String, Integer> jumpletAttrTypes = new HashMap<String, Integer>();
        for (Attribute attr: jumplet.getAttributeList()){
            jumpletAttrValues.put(attr.getName(), attr.getValue());
            jumpletAttrTypes.put(attr.getName(), attr.getType().intValue());
        }
        if (jumplet.getAttributeList() != null){
            jumplet.getAttributeList().clear();
        }
        
        ControlDocument.Control.Properties properties = jumpletMetacontrol.getProperties();
        List<Property> propertyList = properties.getPropertyList();
        
		if (propertyList != null) {
			for (Property property : propertyList) {
				// Each property yields a fresh attribute holding its default, overwritten by the
				// old value only when an attribute of that name had the same type code. Old
				// "timeout"="30" with default "10" stays "30" if the type is unchanged, else
				// becomes "10". Old attributes with no matching property are not recreated.
				Attribute newAttr = createNewAttribute(jumplet, property);
                String oldAttrValue = jumpletAttrValues.get(newAttr.getName()); 
				if (oldAttrValue != null){
                    int oldAttrType = jumpletAttrTypes.get(newAttr.getName());
                    if (oldAttrType == property.getType().intValue()){
                        // If types haven't changed retrieve old value and use it.
                        newAttr.setValue(oldAttrValue);
                    }
			        // if types changed current behavior is to use
                    // default value from meta control.
                }
				
			}
		}
    }    
	
	/**
	 * Appends a new attribute to the jumplet and copies the property's type (converted through its
	 * string form), name, default value, description and required flag. When options exist, it
	 * also copies each option value with its id.
	 */
	private Attribute createNewAttribute(Jumplet jumplet, Property property) {
		Attribute attributes = jumplet.addNewAttribute();
		attributes.setType(Attribute.Type.Enum.forString(property.getType().toString()));
		attributes.setName(property.getName());
		attributes.setValue(property.getValue());
		attributes.setDescription(property.getDescription());
		attributes.setRequired(property.getRequired());
		Options ops = property.getOptions();
		if (ops != null) {
			com.solviza.jump.doc.config.xml.Attribute.Options options = attributes.addNewOptions();
			List<Value> valueList = ops.getValueList();
			for (Value val : valueList) {
				com.solviza.jump.doc.config.xml.Attribute.Options.Value value = options.addNewValue();
				value.setStringValue(val.getStringValue());
				value.setId(val.getId());
			}
		}
		return attributes;
	}
	
    /**
     * Lower-cases the string before lookup, so "Source" and "source" resolve alike; when type is
     * null or forString finds no match, SOURCE is returned.
     */
    public static Jumplet.Type.Enum getJumpletType(String type){
        Jumplet.Type.Enum newType = Jumplet.Type.SOURCE;
        if((type != null)){
            Jumplet.Type.Enum temp = Jumplet.Type.Enum.forString(type.toLowerCase());
            if(temp != null){
                newType = temp;
            }
        }
        return newType;
    }    
	
}
