/*
 * Rewrites an Ant build file so the target that runs the polish task gets one switch target and
 * one deviceRequirements block for each requested device. updateJ2MEPolishBuildFile parses the
 * file with DOM and finds the project element. It records the existing targets and any task name
 * declared for J2MEPOLISH_ANT_TASK_NAME, then uses findSpecificNode to locate the first element
 * with that name. Missing targets are inserted before the polish task's parent, and missing
 * deviceRequirements go after its info child. Only when something changed is the document
 * serialized to the separate output file.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class J2MEPolishUtils {

    /**
     * A taskdef must declare this fully qualified class before its name attribute replaces the
     * default polish element name "j2mepolish".
     */
    public static final String J2MEPOLISH_ANT_TASK_NAME = "de.enough.polish.ant.PolishTask";
    
    /**
     * Returns the name attribute of the element that contains the polish task, or null when there
     * is no top-level project element or no element with the polish task's name. The output file
     * is written only if at least one element was added or removed, so a run that changes nothing
     * leaves newFile untouched. Exceptions from the parser, transformer or file stream propagate.
     */
    public static String updateJ2MEPolishBuildFile(File buildFile, File newFile, Set<String> polishDevices, boolean removeOldDeviceRequirements) throws Exception {

        String polishTargetName = null;
        
        // Replace all slashes in devices as the slash is not part of target names.
        Set<String> deviceNames = new TreeSet<String>();
        // Device ids such as "Generic/midp1" become "Generic-midp1"; ids that map to the same name
        // collapse into one entry.
        for (String device : polishDevices) {
            deviceNames.add(device.replace('/', '-'));
        }        
        
        // Existing targets whose name equals a converted device name, keyed by that name; a device
        // with no entry here gets a new target.
        HashMap<String, Element> deviceTargets = new HashMap<String, Element>();
        
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        DocumentBuilder builder = factory.newDocumentBuilder();
        // Parsing happens before any output is opened, so a malformed input fails without creating
        // newFile.
        Document document = builder.parse(buildFile);
        Node projectNode = null;
        boolean save = false;

        // Find the project node.
        NodeList childNotes = document.getChildNodes();
        // Only direct children of the document are checked, so the project element must be the
        // root; without it nothing changes and null is returned.
        for (int i = 0; i < childNotes.getLength(); i++) {
            Node node = childNotes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("project")) {
                projectNode = node;
                break;
            }
        }
        
        // Default element name of the polish task; a taskdef whose classname matches
        // J2MEPOLISH_ANT_TASK_NAME overrides it below, and when several match, the last one wins.
        String polishNodeName = "j2mepolish";
        List<Node> targetNodes = new ArrayList<Node>();
        if (projectNode != null) {
            NodeList projectChilds = projectNode.getChildNodes();
            for (int i = 0; i < projectChilds.getLength(); i++) {
                Node node = projectChilds.item(i);
                // Collect all target nodes.
                if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("target")) {
                    targetNodes.add(node);
                    // Check if node is one of our jump device targets.
                    Element element = (Element) node;
                    String elementName = element.getAttribute("name");
                    // Matching uses the slash-free name, so an existing target "Generic-midp1"
                    // satisfies device "Generic/midp1" and is left as it is.
                    if (deviceNames.contains(elementName)) {
                        deviceTargets.put(elementName, element);
                    }
                }
                // locate name of j2mepolish task.
                else if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("taskdef")) {
                    Element element = (Element) node;
                    String className = element.getAttribute("classname");
                    if(className != null && className.equals(J2MEPOLISH_ANT_TASK_NAME)){
                        String pTaskName = element.getAttribute("name");
                        if(pTaskName != null){
                            polishNodeName = pTaskName;
                        }
                    }
                }
            }
            // Locate j2mepolish node.
            Node polishNode = findSpecificNode(polishNodeName, projectNode);
            
            // The depth-first search takes the first element named polishNodeName, so only the
            // first polish task in document order is updated, and its parent is treated as the
            // polish target.
            Node polishTarget = null;
            if (polishNode != null) {
                polishTarget = polishNode.getParentNode();
            }

            if (polishTarget != null) {
                polishTargetName = ((Element) polishTarget).getAttribute("name");
                if (polishNode != null) {
                    // Stays null when the polish element has no info child; afterInfoNode then
                    // also stays null and new deviceRequirements are appended at the end of the
                    // polish element.
                    Node infoNode = null;
                    Node afterInfoNode = null;

                    // Go over info and deviceRequirements nodes.
                    HashMap<String, Element> deviceRequirements = new HashMap<String, Element>();
                    // When several info children exist, the last one sets the insertion point.
                    for (int i = 0; i < polishNode.getChildNodes().getLength(); i++) {
                        Node node = polishNode.getChildNodes().item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("info")) {
                            infoNode = node;
                            afterInfoNode = infoNode.getNextSibling();
                        }
                        else if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("deviceRequirements")) {
                            Element element = (Element) node;
                            // With removeOldDeviceRequirements the blocks are dropped here and
                            // regenerated below. Otherwise they are indexed by their if attribute,
                            // so a block already keyed by a device name is kept.
                            if (removeOldDeviceRequirements) {
                                polishNode.removeChild(node);
                                save = true;
                            } else {
                                // cache in order to check for device specific requirements.
                                String ifCond = element.getAttribute("if");
                                if (ifCond != null) {
                                    deviceRequirements.put(ifCond, element);
                                }
                            }
                        }
                    }

                    // Must keep for each device target two things:
                    // 1. Target node.
                    // 2. deviceRequirements node in polish element.
                    for (String polishDevice : polishDevices) {

                        // New elements use the slash-free name, but the requirement keeps the
                        // original id: "Generic/midp1" yields target and property "Generic-midp1"
                        // and requirement Identifier="Generic/midp1".
                        String deviceName = polishDevice.replace('/', '-');
                        if (deviceTargets.get(deviceName) == null) {
                            // Add a target setting the device property, before the polish target.
                            Element target = document.createElement("target");
                            target.setAttribute("name", deviceName);
                            Element property = document.createElement("property");
                            // The property name equals the if attribute written below, which ties
                            // this target to its deviceRequirements block.
                            property.setAttribute("name", deviceName);
                            property.setAttribute("value", "true");
                            target.appendChild(property);
                            // Each insert goes directly before the polish target, so several new
                            // targets follow the iteration order of polishDevices, all ahead of
                            // it.
                            polishTarget.getParentNode().insertBefore(target, polishTarget);

                            save = true;
                        }

                        // After old requirements were removed this map is empty, so each requested
                        // device gets a fresh block.
                        if (deviceRequirements.get(deviceName) == null) {
                            Element deviceRequirementElement = document.createElement("deviceRequirements");
                            deviceRequirementElement.setAttribute("if", deviceName);
                            Element requirementElement = document.createElement("requirement");
                            requirementElement.setAttribute("name", "Identifier");
                            requirementElement.setAttribute("value", polishDevice);
                            deviceRequirementElement.appendChild(requirementElement);                            
                            // Insert right after the info node; appended when there is nothing after it.
                            polishNode.insertBefore(deviceRequirementElement, afterInfoNode);

                            save = true;
                        }
                    }
                }
            }
        }

        if (save) {

            TransformerFactory transformerFactory = TransformerFactory.newInstance();

            // Not all versions and implementations of TransformerFactory support the indent-number property.
            try {
                transformerFactory.setAttribute("indent-number", new Integer(4));
            } catch (RuntimeException e) {
                // ignore
            }
            Transformer t = transformerFactory.newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            // Write the updated document to the new file.
            DOMSource source = new DOMSource(document);
            // The writer's UTF-8 charset matches the ENCODING output property, so the declared
            // encoding agrees with the bytes written; an existing newFile is overwritten.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newFile), "UTF-8"));
            StreamResult result = new StreamResult(bw);

            t.transform(source, result);
            try {
                bw.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return polishTargetName;
    }

    /**
     * Depth-first, pre-order search that returns nodeToStart itself when its name matches, and
     * otherwise the first matching element descendant in document order. Returns null for a null
     * start or when nothing matches.
     */
    private static Node findSpecificNode(String nodeName, Node nodeToStart){
        if(nodeToStart != null) {
            if(nodeToStart.getNodeName().equals(nodeName)) {
                return nodeToStart;
            }
            NodeList childNodes = nodeToStart.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node node = childNodes.item(i);
                if(node.getNodeType() == Node.ELEMENT_NODE){
                    Node n = findSpecificNode(nodeName, node);
                    if(n != null) {
                        return n;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
    	test2();
    }

    /**
     * Each test converts a sample build file into a build-jump.xml beside it for seven devices,
     * dropping existing deviceRequirements first, and prints the returned target name.
     */
    public static void test1() throws Exception{
        File buildFile = new File("C:\\J2ME-Polish\\samples\\tabbedform\\build.xml");
        File newFile = new File("C:\\J2ME-Polish\\samples\\tabbedform\\build-jump.xml");
        Set<String> deviceList = new HashSet<String>();
        deviceList.add("Generic/Midp2Cldc11");
        deviceList.add("Generic/jtwi");
        deviceList.add("Generic/midp1");
        deviceList.add("Nokia/Series40E3");
        deviceList.add("Nokia/Series60E2");
        deviceList.add("Nokia/Series60E3");
        deviceList.add("Sony-Ericsson/JavaPlatform6");

        String result = J2MEPolishUtils.updateJ2MEPolishBuildFile(buildFile, newFile, deviceList, true);
        System.out.println(result);

    }
    public static void test2() throws Exception{
        File buildFile = new File("C:\\J2ME-Polish\\samples\\roadrunner\\build.xml");
        File newFile = new File("C:\\J2ME-Polish\\samples\\roadrunner\\build-jump.xml");
        Set<String> deviceList = new HashSet<String>();
        deviceList.add("Generic/Midp2Cldc11");
        deviceList.add("Generic/jtwi");
        deviceList.add("Generic/midp1");
        deviceList.add("Nokia/Series40E3");
        deviceList.add("Nokia/Series60E2");
        deviceList.add("Nokia/Series60E3");
        deviceList.add("Sony-Ericsson/JavaPlatform6");

        String result = J2MEPolishUtils.updateJ2MEPolishBuildFile(buildFile, newFile, deviceList, true);
        System.out.println(result);

    }
    public static void test3() throws Exception{
        File buildFile = new File("C:\\J2ME-Polish\\samples\\doja\\build.xml");
        File newFile = new File("C:\\J2ME-Polish\\samples\\doja\\build-jump.xml");
        Set<String> deviceList = new HashSet<String>();
        deviceList.add("Generic/Midp2Cldc11");
        deviceList.add("Generic/jtwi");
        deviceList.add("Generic/midp1");
        deviceList.add("Nokia/Series40E3");
        deviceList.add("Nokia/Series60E2");
        deviceList.add("Nokia/Series60E3");
        deviceList.add("Sony-Ericsson/JavaPlatform6");

        String result = J2MEPolishUtils.updateJ2MEPolishBuildFile(buildFile, newFile, deviceList, true);
        System.out.println(result);

    }
}
