/*
 * Turns an Ant build template into a concrete build file by inserting generated elements in front
 * of marker comments, the "cut" points, whose text begins with one of the fixed strings below. The
 * constructor parses the template and records where each marker sits. Callers then add properties,
 * classpath entries and jumplet tasks. Jumplet tasks go straight into the DOM, while properties,
 * paths and the list of referenced "id|revision" strings are held in memory. save() runs
 * preSave(), which writes the held data out as path elements, `.properties` files and `<property
 * file>` references, and then serializes the DOM to the target file, so every addition has to
 * happen before save().
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.solviza.jump.doc.config.xml.Attribute;
import com.solviza.jump.doc.config.xml.Dependency;
import com.solviza.jump.doc.config.xml.Jumplet;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.util.StringUtils;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class JumpAntDocument {
	/**
	 * Argument names written as nested arg elements of a jumplet-execute task, but only when at
	 * least one execution phase is turned off.
	 */
	private final static String ARG_INVOKE_POST_EXECUTE = "invokePostExecute";
	private final static String ARG_INVOKE_EXECUTE = "invokeExecute";
	private final static String ARG_INVOKE_PRE_EXECUTE = "invokePreExecute";
	
	static Logger        logger = Logger.getLogger(JumpAntDocument.class);
	
	/**
	 * Goes into the loaderref attribute of every taskdef built by addNewJumpletDef. It is public
	 * and not final, so changing it affects all instances.
	 */
	public static String LOAD_REF_ID="JumpEngine";


	/**
	 * A comment node counts as a marker when its trimmed text starts with one of these strings.
	 * Markers are found only among the project element's direct children and the direct children
	 * of its target elements.
	 */
	public static final String PLATFORM_PROPERTIES_CUT="INSERT PLATFORM PROPERTIES HERE";
	public static final String JUMPLETS_BUILD_CUT="INSERT JUMPLETS BUILD HERE";

	public static final String CLASSPATH_CUT="INSERT CLASSPATH HERE";
	
	
	public static final String JUMPLET_DEF_CUT="INSERT JUMPLET DEF HERE";
	public static final String JUMPLET_RESOURCE_CUT="INSERT RESOURCE JUMPLET HERE";
	public static final String JUMPLET_SOURCE_CUT="INSERT SOURCE JUMPLET HERE";
        /**
         * The two cleaning markers are exposed through getters so callers can pass them to
         * addNewSourceJumpletForCleaning as the insertion point.
         */
        public static final String JUMPLET_BASELINE_SOURCE_CUT_FOR_CLEANING = "INSERT BASELINE SOURCE JUMPLETS FOR CLEANING HERE";
        public static final String JUMPLET_CURRENT_SOURCE_CUT_FOR_CLEANING = "INSERT CURRENT SOURCE JUMPLET FOR CLEANING HERE";
	public static final String JUMPLET_BYTECODE_CUT="INSERT BYTECODE JUMPLET HERE";
	public static final String JUMPLET_PACKAGING_CUT="INSERT PACKAGING JUMPLET HERE";

	/**
	 * DOM parsed from the template. It stays null when parsing fails, because open() only prints
	 * the exception.
	 */
	private Document     document           = null;
	/**
	 * Wraps the root project element; setProjectName writes its name attribute.
	 */
	private NodeWrapper  projectNode        = null;
	
	
	
	/**
	 * Each cut stays null until load() finds its marker. Any method that inserts before a cut
	 * whose marker is absent from the template dereferences null.
	 */
	private NodeWrapper  propertiesCut         = null;
        private NodeWrapper  jumpletsBuildCut         = null;
	
	private NodeWrapper  classpathCut         = null;
	

	private NodeWrapper  jumpletDefCut         = null;
	private NodeWrapper  targetResourceJumpletCut     = null;
	private NodeWrapper  targetSourceJumpletCut       = null;
        private NodeWrapper  targetBaselineSourceJumpletCut       = null;
        private NodeWrapper  targetCurrentSourceJumpletCut          = null;
	private NodeWrapper  targetBytecodeJumpletCut     = null;
	private NodeWrapper  targetPackagingJumpletCut    = null;

	
	/**
	 * Each Properties object is written to its own file in writePropertiesToFile; a later
	 * setProperty with the same key replaces the earlier value.
	 */
	private Properties   userDefinedProperties    = null;
	private Properties   platformProperties    = null;
	private Properties   jumpProperties        = null;
	private Properties   appProperties        = null;
	
	/**
	 * Holders for the Ant path definitions, named by path id; init() builds them, and addClassPath
	 * turns them into path elements.
	 */
	private ClassPath    sdkClassPath        = null;
	private ClassPath    engineClassPath     = null;
	private ClassPath    appRefereceClassPath = null;
	private ClassPath    jumpletClassPath     = null;
	private ClassPath    jumpletJ2MEClassPath     = null;
	private ClassPath    jumpletJ2MEInjectClassPath     = null;
	private ClassPath    servicesClassPath     = null;


	/**
	 * Top-level taskdef elements already in the template, collected by load().
	 */
	private List<Element>   taskDefs           = null;
	/**
	 * Holds "id|revision" strings in the order they were added, duplicates included;
	 * addReferencedJumpletIdProperty joins them with commas.
	 */
	private List<String>    referencedJumpletIds = null;
	
	/**
	 * targetFile is written by save(), and its parent directory also receives jump.properties.
	 * projectRoot receives build.properties and jumpPlatform.properties and is the base for the
	 * relative property-file paths. referenceVersionRoot receives app.properties.
	 */
	private File            templateFile       = null;
	private File            targetFile        = null;
	private File            projectRoot       = null;
	private File 			referenceVersionRoot = null;
	/**
	 * Passed to the cache manager's path lookups to choose the locations that appear in the
	 * generated file.
	 */
	private boolean         useLocalPaths = true;


    /**
     * The two lists assigned here are replaced when open() calls init(). Everything else happens
     * in open(), so a finished instance already has its markers resolved.
     */
    public JumpAntDocument(File templateFile, File targetFile, File projectRoot, File referenceVersionRoot, boolean useLocalPaths )
	{
	    this.templateFile      = templateFile;
	    this.targetFile        = targetFile;
	    this.projectRoot       = projectRoot;
	    this.referenceVersionRoot = referenceVersionRoot;
	    this.useLocalPaths = useLocalPaths;
	    this.referencedJumpletIds = new ArrayList<String>();
	    this.taskDefs             = new ArrayList<Element>();
	    
	    open(this.templateFile);
	}
	

	/**
	 * Returns the baseline cleaning marker, meant as the jumpletCut argument of
	 * addNewSourceJumpletForCleaning.
	 */
	public NodeWrapper getTargetBaselineSourceJumpletCut()
        {
            return targetBaselineSourceJumpletCut;
        }
	
	/**
	 * Returns the current-source cleaning marker, used the same way as the baseline one.
	 */
	public NodeWrapper getTargetCurrentSourceJumpletCut()
        {
            return targetCurrentSourceJumpletCut;
        }
	
	/**
	 * init() runs before parsing so the collections exist even when parsing fails. Parse and I/O
	 * errors are printed and not rethrown, which leaves document null. The assert only runs when
	 * assertions are enabled.
	 */
	private void open(File file)
	{
		assert file!=null && file.exists();
		init();
		
        // A default factory does not ignore comments, and the marker comments must survive parsing
        // for load() to find them.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		
        try {
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        document = builder.parse(file);
	        load();
        } catch (ParserConfigurationException e) {
	        e.printStackTrace();
        } catch (SAXException e) {
	        e.printStackTrace();
        } catch (IOException e) {
	        e.printStackTrace();
        }
	}

	/**
	 * Rebuilds all accumulated state. The refIds order given to engineClassPath here decides the
	 * order of its nested path refid children.
	 */
	private void init()
	{ 
		this.referencedJumpletIds = new ArrayList<String>();
	    this.taskDefs             = new ArrayList<Element>();
	    this.userDefinedProperties    = new Properties();
	    this.platformProperties    = new Properties();
	    this.jumpProperties        = new Properties();
	    this.appProperties        = new Properties();
	    this.sdkClassPath        = new ClassPath("JumpPlatform.sdk.classpath");
	    this.servicesClassPath        = new ClassPath("JumpPlatform.services.classpath");
	    this.appRefereceClassPath = new ClassPath("JumpPlatform.app.reference.classpath");
	    this.jumpletClassPath     = new ClassPath("JumpPlatform.jumplet.classpath");
	    this.jumpletJ2MEClassPath     = new ClassPath("JumpPlatform.jumplet.j2me.classpath");
	    this.jumpletJ2MEInjectClassPath     = new ClassPath("JumpPlatform.jumplet.j2me.inject.classpath");

	    // The engine path nests references to four other paths. JumpPlatform.default.classpath is
	    // not one of the paths this class emits.
	    this.engineClassPath     = new ClassPath("JumpPlatform.classpath");
	    this.engineClassPath.addRefId("JumpPlatform.default.classpath");
	    this.engineClassPath.addRefId("JumpPlatform.sdk.classpath");
	    this.engineClassPath.addRefId("JumpPlatform.jumplet.classpath");
	    this.engineClassPath.addRefId("JumpPlatform.services.classpath");
	}
	


	/**
	 * preSave() runs before serialization, so the inserted path and property elements are part of
	 * the written file.
	 */
	public void save() throws  com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException
	{
		File file = targetFile;
		assert file!=null && document!=null;
		try
		{
			preSave();
            TransformerFactory tf = TransformerFactory.newInstance();

            try
            {
                // Some TransformerFactory implementations reject this attribute with an
                // IllegalArgumentException. The catch prints it and lets save() go on with the
                // factory's default indentation.
                tf.setAttribute("indent-number", new Integer(4));
            }
            catch (RuntimeException e)
            {
                // the factory may not support this attribute
               e.printStackTrace();
            }
            Transformer t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

            DOMSource source = new DOMSource(document);
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            StreamResult result = new StreamResult(bw);
    		t.transform(source, result);

            try{
            	bw.close();
            }catch(IOException e){
            	e.printStackTrace();
            }
            return;
		}catch (FileNotFoundException e) {
			throw new JumpProcessException("Error generating ant file ",e);
		}catch (TransformerException e) {
			throw new JumpProcessException("Error generating ant file ",e);
		}catch (IOException e) {
			throw new JumpProcessException("Error generating ant file ",e);
		}
	}

	/**
	 * Order matters: the referenced-ids property must be set before writePropertiesToFile so that
	 * it lands in jump.properties. save() already calls this method, so calling it yourself and
	 * then save() inserts the path and property elements a second time.
	 */
	public void preSave() throws JumpProcessException
    {
        addReferencedJumpletIdProperty();
        
        addClassPath();
        writePropertiesToFile();
    }


	/**
	 * Ends up in jump.properties beside the target file.
	 */
	public void addNewJumpProperty(String key, String value)
    {
	    jumpProperties.setProperty(key,value);
    }

	/**
	 * Inserts a taskdef just before the jumplet-def marker. Each call adds another element, even
	 * for a name already defined.
	 */
	private void addNewJumpletDef(String name,String className){
		Element element = document.createElement("taskdef");
		element.setAttribute("name", name);
		element.setAttribute("classname", className);
		element.setAttribute("classpathref", "JumpPlatform.classpath");
		element.setAttribute("loaderref", LOAD_REF_ID);

		jumpletDefCut.getNode().getParentNode().insertBefore(element,jumpletDefCut.getNode());
	}
	
	
	/**
	 * Builds a jumplet-execute task with all three phases enabled and places it before the
	 * resource marker.
	 */
	public void addNewResourceJumplet(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager) throws DOMException, JumpBaseException{
		Element transform = generateJumpletExecuteTaskElement(jumplet, jumpletCacheManager);
		insertBefore(targetResourceJumpletCut,transform);
	}
	
	
	/**
	 * Same as the resource variant, but uses the default source marker.
	 */
	public void addNewSourceJumplet(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager) throws DOMException, JumpBaseException{
	    addNewSourceJumplet(jumplet, jumpletCacheManager, targetSourceJumpletCut);
	}

	/**
	 * The caller picks both the marker, normally one of the two cleaning cuts, and which execution
	 * phases run.
	 */
	public void addNewSourceJumpletForCleaning(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager, 
	                NodeWrapper jumpletCut, boolean invokePreExecute, boolean invokeExecute, boolean invokePostExecute) throws JumpBaseException{
		Element transform = generateJumpletExecuteTaskElement(jumplet, jumpletCacheManager, invokePreExecute, invokeExecute, invokePostExecute);
		insertBefore(jumpletCut,transform);
	}

	
	/**
	 * Lets callers target any marker; the two-argument overload passes targetSourceJumpletCut.
	 */
	public void addNewSourceJumplet(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager, NodeWrapper insertionPoint) throws DOMException, JumpBaseException{
	    Element transform = generateJumpletExecuteTaskElement(jumplet, jumpletCacheManager);
	    insertBefore(insertionPoint, transform);
	}

	/**
	 * Puts the element directly before the marker in the marker's own parent. Repeated calls
	 * therefore keep their call order, and the marker stays after all of them. A wrapper holding a
	 * null node fails here.
	 */
	public void insertBefore(NodeWrapper nodeWrapper, Element element)
        {
            nodeWrapper.getNode().getParentNode().insertBefore(element, nodeWrapper.getNode());
    
        }
	
	/**
	 * Builds the task with all phases enabled and inserts it before the bytecode marker.
	 */
	public void addNewBytecodeJumplet(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager) throws DOMException, JumpBaseException{
		Element transform = generateJumpletExecuteTaskElement(jumplet,jumpletCacheManager); 
		insertBefore(targetBytecodeJumpletCut,transform);
	}
	
	/**
	 * Builds the task with all phases enabled and inserts it before the packaging marker.
	 */
	public void addNewPackagingJumplet(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager) throws DOMException, JumpBaseException{
		Element transform = generateJumpletExecuteTaskElement(jumplet, jumpletCacheManager); 
		insertBefore(targetPackagingJumpletCut,transform);
	}

	
	/**
	 * Builds a task element named after the jumplet and registers everything it needs: referenced
	 * ids, a nested ant build, a taskdef and classpath entries. The same registration is done for
	 * each dependency.
	 */
	@SuppressWarnings("unused")
    private Element addNewJumplet(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager) throws DOMException, JumpBaseException, IOException{
		

		String jumpletName = jumplet.getName();
		String jumpletClass = jumplet.getJumpletClass();
		String aspectEngineClass = null;
		
		if(jumplet.getType().equals(Jumplet.Type.SOURCE))
		{
		    // The aspect engine class sits in an "aspects" subpackage with an "AE_" prefix, for
		    // example "a.b.Foo" becomes "a.b.aspects.AE_Foo". A class name without a dot makes
		    // substring(0, -1) throw.
		    String jumpletPackageName = jumpletClass.substring(0, jumpletClass.lastIndexOf("."));
		    String jumpletClassName = jumpletClass.substring(jumpletClass.lastIndexOf(".")+1);
		    aspectEngineClass = new StringBuilder().append(jumpletPackageName).append(".aspects.").append("AE_").append(jumpletClassName).toString();
		}

		String jumpletId = jumplet.getId();
		
		// Example: name "My Tool" with id "42" gives "My Tool_42", and the replace below turns it
		// into "MyTool_42".
		String taskName = new StringBuilder().append(jumpletName).append("_").append(jumpletId).toString();
		String jumpletDirectory = PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME",
		                jumpletCacheManager.getJumpletCacheRoot(), jumpletCacheManager.getJumpletRootDirectory(jumpletId, jumplet.getRevision(), useLocalPaths));
		String jumpletJarPath = PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME", 
		                jumpletCacheManager.getJumpletCacheRoot(), jumpletCacheManager.getJumpletClassPathEntry(jumpletId,jumplet.getRevision(), useLocalPaths));
		taskName=taskName.replace(" ", ""); 

		// Recorded in the same "id|revision" form used for dependencies, so the joined property
		// can list both.
		referencedJumpletIds.add(new StringBuilder().append(jumpletId).append("|").append(jumplet.getRevision()).toString());
		addJumpletBuild(jumplet.getId(),jumplet.getRevision(),jumpletCacheManager);
		addNewJumpletDef(taskName,jumpletClass);
		addJumpletClassPaths(jumplet.getId(),jumplet.getRevision(),jumpletCacheManager);

		Element transform = document.createElement(taskName);
		transform.setAttribute("doIt",Boolean.toString(jumplet.getDoIt()));
		transform.setAttribute("jumpletId",jumpletId); 
		transform.setAttribute("jumpletName",jumpletName);
		transform.setAttribute("jumpletClassName",jumpletClass);
		
		if(aspectEngineClass != null && aspectEngineClass.length() > 0)
		{
		    transform.setAttribute("aspectEngineClass",aspectEngineClass);
		}

		transform.setAttribute("jumpletDirectory",jumpletDirectory);
		transform.setAttribute("jumpletJarPath",jumpletJarPath);
		
		List<Attribute> attributeList = jumplet.getAttributeList();
		for(Attribute attributes : attributeList)
		{
			addJumpletArg(transform,attributes.getName(),attributes.getValue(),attributes.getRequired());
		}
		
		List<Dependency> dependencyList = jumplet.getDependencyList();
		for(Dependency dependency : dependencyList)
		{
			String depJumpletId = dependency.getId();
			String depJumpletRev = dependency.getRevision();
			
			// A missing or empty dependency revision is resolved to the latest revision in the
			// cache.
			if(depJumpletRev == null || depJumpletRev.equals("")){
			    depJumpletRev = jumpletCacheManager.getJumpletLatestRevisionNumber(depJumpletId);
			}
			
			String depJumpletDirectory = null;
			File jumpletRootDirectory = jumpletCacheManager.getJumpletRootDirectory(depJumpletId, depJumpletRev, useLocalPaths);
			// When the requested revision has no root directory, the latest revision's directory
			// is used instead.
			if(jumpletRootDirectory != null)
			{
				depJumpletDirectory = jumpletCacheManager.getJumpletRootDirectory(depJumpletId, depJumpletRev, useLocalPaths).getAbsolutePath();				
			}else
			{
				depJumpletDirectory = jumpletCacheManager.getJumpletLatestRevisionRootDirectory(depJumpletId).getAbsolutePath();
			}
			
			// Unlike the jumplet's own paths, the dependency jar path is an absolute path built
			// with the platform separator, for example "<dir>/dep1.jar".
			String depJar = new StringBuilder().append(depJumpletDirectory).append(File.separator).append(depJumpletId).append(".jar").toString();
			
			Element dep = document.createElement("dep");
			dep.setAttribute("name",depJumpletId);
			dep.setAttribute("value",depJar);
			transform.appendChild(dep);
			
			referencedJumpletIds.add(new StringBuilder().append(depJumpletId).append("|").append(depJumpletRev).toString());
			addJumpletBuild(depJumpletId,depJumpletRev,jumpletCacheManager);
			addJumpletClassPaths(depJumpletId,depJumpletRev,jumpletCacheManager);
		}
		
		return transform;
	}
	
	/**
	 * All three phases true means no invoke arguments are written.
	 */
	private Element generateJumpletExecuteTaskElement(com.solviza.jump.doc.config.xml.Jumplet jumplet,IJumpletCacheManager jumpletCacheManager)
	                    throws JumpBaseException
    {
	    return generateJumpletExecuteTaskElement(jumplet, jumpletCacheManager, true, true, true);
    }
	
	/**
	 * Child order is fixed: dep elements first, then attribute args, then the invoke args if any.
	 * The jumplet and each dependency are appended to referencedJumpletIds as they are met.
	 */
	private Element generateJumpletExecuteTaskElement(com.solviza.jump.doc.config.xml.Jumplet jumplet,
                IJumpletCacheManager jumpletCacheManager, boolean invokePreExecute, boolean invokeExecute, boolean invokePostExecute) throws JumpBaseException
	{
		String taskName = "jumplet-execute";
		
		String jumpletName = jumplet.getName();
		String synopsis = null;
		Jumplet.Description description = jumplet.getDescription();
		// Without a description the synopsis stays null and the synopsis attribute is left off.
		if(description != null){
		    synopsis = description.getSynopsis();
		}
		
		String jumpletId = jumplet.getId();
		String jumpletRevision = jumplet.getRevision();
		String jumpletClass = jumplet.getJumpletClass();
		String aspectEngineClass = null;
        
        // Same derivation as in addNewJumplet; it needs a package-qualified class name.
        if(jumplet.getType().equals(Jumplet.Type.SOURCE))
        {
            String jumpletPackageName = jumpletClass.substring(0, jumpletClass.lastIndexOf("."));
            String jumpletClassName = jumpletClass.substring(jumpletClass.lastIndexOf(".")+1);
            aspectEngineClass = new StringBuilder().append(jumpletPackageName).append(".aspects.").append("AE_").append(jumpletClassName).toString();
        }

        String jumpletType = jumplet.getType().toString(); 
		String doIt = Boolean.toString(jumplet.getDoIt());

		Element jumpletExecuteTask = document.createElement(taskName);
		jumpletExecuteTask.setAttribute("jumpletName",jumpletName);
		
		if(synopsis != null){
		    jumpletExecuteTask.setAttribute("synopsis",synopsis);
		}
		
		jumpletExecuteTask.setAttribute("jumpletId",jumpletId);
		jumpletExecuteTask.setAttribute("jumpletRevision",jumpletRevision);
		jumpletExecuteTask.setAttribute("jumpletClass",jumpletClass);
		
		if(aspectEngineClass != null && aspectEngineClass.length() > 0)
		{
		    jumpletExecuteTask.setAttribute("aspectEngineClass",aspectEngineClass);
		}
		
		jumpletExecuteTask.setAttribute("jumpletType",jumpletType);
		jumpletExecuteTask.setAttribute("doIt",doIt);
		
		referencedJumpletIds.add(new StringBuilder().append(jumpletId).append("|").append(jumplet.getRevision()).toString());
		
		List<Dependency> dependencyList = jumplet.getDependencyList();
		for(Dependency dependency : dependencyList)
		{
			String depJumpletId = dependency.getId();
			String depJumpletRev = dependency.getRevision();
			
			// Resolves an empty dependency revision to the latest cached one before it is written
			// and recorded, so the dep element always carries a concrete revision.
			if(depJumpletRev == null || depJumpletRev.equals("")){
			    depJumpletRev = jumpletCacheManager.getJumpletLatestRevisionNumber(depJumpletId);
			}
			Element dep = document.createElement("dep");
			dep.setAttribute("jumpletId",depJumpletId);
			dep.setAttribute("jumpletRevision",depJumpletRev);
			jumpletExecuteTask.appendChild(dep);
			referencedJumpletIds.add(new StringBuilder().append(depJumpletId).append("|").append(depJumpletRev).toString());
		}
		
		List<Attribute> attributeList = jumplet.getAttributeList();
		
		for(Attribute attributes : attributeList)
		{
			addJumpletArg(jumpletExecuteTask,attributes.getName(),attributes.getValue(),attributes.getRequired());
		}
		
		
		// When any phase is off, all three flags are written out explicitly. Example: (true,
		// false, true) adds invokePreExecute="true", invokeExecute="false" and
		// invokePostExecute="true".
		if(!invokePreExecute || !invokeExecute || !invokePostExecute)
		{
		    addInvokeExecuteJumpletArg(jumpletExecuteTask,ARG_INVOKE_PRE_EXECUTE,String.valueOf(invokePreExecute));
	                addInvokeExecuteJumpletArg(jumpletExecuteTask,ARG_INVOKE_EXECUTE,String.valueOf(invokeExecute));
	                addInvokeExecuteJumpletArg(jumpletExecuteTask,ARG_INVOKE_POST_EXECUTE,String.valueOf(invokePostExecute));
		}

		return jumpletExecuteTask;
	}
	
	/**
	 * Unlike addJumpletArg, this always writes the value as an attribute and adds no required
	 * attribute.
	 */
	private void addInvokeExecuteJumpletArg(Element element, String name, String value)
	{
	    Element arg = document.createElement("arg");
        arg.setAttribute("name",name);
        arg.setAttribute("value",value);
        element.appendChild(arg);
	}
	
	/**
	 * required is written as "true" or "false". value must not be null, since contains is called
	 * on it.
	 */
	private void addJumpletArg(Element element, String name, String value,boolean required){
		
		Element arg = document.createElement("arg");
		arg.setAttribute("name",name);
		arg.setAttribute("required", new StringBuilder().append(required).toString());
		// values with variable references are set as attributes, all others as nested text
		
		String argValue = value;
		
		// Example: "${src.dir}/gen" becomes value="${src.dir}/gen", while "plain" becomes the
		// element's text content.
		if(argValue.contains("$")){
			arg.setAttribute("value",argValue);
		}else{
			arg.setTextContent(argValue);
		}
		element.appendChild(arg);
	}
	/**
	 * Adds, in order, the jumplet's own classpath entry, each jar or zip in its lib directory, and
	 * each jar or zip under copy/lib in its root directory. ClassPath drops repeated locations, so
	 * a jumplet that is referenced twice does not add its entries twice.
	 */
	private void addJumpletClassPaths(String jumpletId, String revisionId, IJumpletCacheManager jumpletCacheManager) throws JumpBaseException, IOException{
		
		addPathElement("JumpPlatform.jumplet.classpath",
		                PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME", jumpletCacheManager.getJumpletCacheRoot(), jumpletCacheManager.getJumpletClassPathEntry(jumpletId, revisionId, useLocalPaths)));

		
		// The files are listed from the directory returned by the two-argument lookup, but the
		// prefix written into the path comes from the lookup that takes useLocalPaths.
		File acutalJumpletLibDir = jumpletCacheManager.getJumpletLibDirectory(jumpletId,revisionId);
		String jumpletLibDirForAnt = PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME",
		                            jumpletCacheManager.getJumpletCacheRoot(), jumpletCacheManager.getJumpletLibDirectory(jumpletId,revisionId, useLocalPaths));
		// With no lib directory, or when listing it fails, no lib entries are added.
		if(acutalJumpletLibDir != null)
		{
		    File[] libFiles = getLibsFromDirectory(acutalJumpletLibDir);
		    if(libFiles != null)
		    {
		        for(File file : libFiles)
		        {
		            // shortcuts exposed locally point to the actual files, otherwise to the cache location
		            if(jumpletCacheManager.isJumpletShortcut(jumpletId, revisionId) && useLocalPaths)
		            {
		                addPathElement("JumpPlatform.jumplet.classpath", 
		                        file.getAbsolutePath()); // exposed environment is local machine
		            }
		            else
		            {
		                addPathElement("JumpPlatform.jumplet.classpath", 
                                new StringBuilder().append(jumpletLibDirForAnt).append("/").append(file.getName()).toString()); // exposed environment is the cache and or distribution
		            }
		        }
		    }
		}
		
	    //START - J2ME support
	    File jumpletJ2MELibDir = new File(jumpletCacheManager.getJumpletRootDirectory(jumpletId,revisionId),"copy/lib");
		if (jumpletJ2MELibDir.exists())
		{
            File[] libFiles = getLibsFromDirectory(jumpletJ2MELibDir);
            if (libFiles != null && libFiles.length > 0)
            {
                StringBuilder filesPath = null;
                
                // The property value grows across calls. Each file is appended followed by
                // File.pathSeparator, so two files x and y give "x:y:" on Unix-like systems, and
                // the trailing separator is kept.
                Object object = jumpProperties.get("JumpPlatform.jumplet.j2me.classpath");
                if (object == null)
                {
                    filesPath = new StringBuilder();
                }
                else
                {
                    try
                    {
                        // If this throws, filesPath stays null; the loop then only adds path
                        // elements and the property is left unchanged.
                        filesPath = new StringBuilder(object.toString());
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }

                for (File file : libFiles)
                {
                    // This converted path of the real file is what gets used for shortcuts exposed
                    // locally. Otherwise it is replaced below by a path under the cache location.
                    String fileString = PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME", jumpletCacheManager.getJumpletCacheRoot(),file);

                    if (jumpletCacheManager.isJumpletShortcut(jumpletId, revisionId) && useLocalPaths)
                    {
                        addPathElement("JumpPlatform.jumplet.j2me.classpath",fileString); // exposed environment is local machine
                    }
                    else
                    {
                        File jumpletCacheJumpletJ2MELibDir = new File(jumpletCacheManager.getJumpletRootDirectory(jumpletId,revisionId, useLocalPaths),"copy/lib");
                        String jumpletCacheJumpletJ2MELibDirString = PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME",
                                        jumpletCacheManager.getJumpletCacheRoot(), jumpletCacheJumpletJ2MELibDir);
                        fileString = new StringBuilder().append(jumpletCacheJumpletJ2MELibDirString).append("/").append(file.getName()).toString();
                        addPathElement("JumpPlatform.jumplet.j2me.classpath", fileString);
                    }
                    // The same string added to the path is appended to the property, so both
                    // always list the same locations.
                    if(filesPath != null)
                    {
                        filesPath.append(fileString);
                        filesPath.append(File.pathSeparator);
                    }
                }
                if(filesPath != null){
                    jumpProperties.put("JumpPlatform.jumplet.j2me.classpath", filesPath.toString());
                }
            }
		}
	    //END - J2ME support
	}
	
	/**
	 * Returns null when the directory is null or missing, or when listFiles fails. The suffix
	 * match is case-sensitive, so ".JAR" is skipped, and File.listFiles returns the files in no
	 * guaranteed order.
	 */
	private File[] getLibsFromDirectory(File directory)
	{
	    File[] files = (File[])null;
        if(directory != null && directory.exists())
        {
            files = directory.listFiles(new FilenameFilter(){
                public boolean accept(File dir, String name) {
                    if(name.endsWith(".zip") || name.endsWith(".jar")){
                        return true;
                    }
                    return false;
                }});
        }
        return files;
	}
	
	/**
	 * Adds an ant call that runs the build in the jumplet's root directory and passes the current
	 * properties and references to it. It is inserted before the builds marker, one element per
	 * call, even for a jumplet already added.
	 */
	private void addJumpletBuild(String jumpletId, String revisionId, IJumpletCacheManager jumpletCacheManager) throws DOMException, JumpBaseException, IOException{
		Element element = document.createElement("ant");
		element.setAttribute("dir", 
		                PathUtil.convertToAntContainerValue("JUMPLET_CACHE_HOME", jumpletCacheManager.getJumpletCacheRoot(), jumpletCacheManager.getJumpletRootDirectory(jumpletId,revisionId, useLocalPaths)));
		element.setAttribute("inheritall","true");
		element.setAttribute("inheritrefs","true");
		jumpletsBuildCut.getNode().getParentNode().insertBefore(element,jumpletsBuildCut.getNode());
	}
	
	/**
	 * The root element must be "project", because a null from findProjectNode makes getChildNodes
	 * fail. Markers are searched in the project's children and then inside each target; comments
	 * nested deeper are not found.
	 */
	private void load()
	{
		Node projectNode = findProjectNode(document); 
		this.projectNode = new NodeWrapper(projectNode);
		NodeList childNotes = projectNode.getChildNodes();
		findCommentPointCuts(childNotes);
		Node node = null;
		

		for(int i=0; i<childNotes.getLength(); i++)
		{
			node = childNotes.item(i);
			switch(node.getNodeType())
			{
				case Node.ELEMENT_NODE:
					Element elementNode = (Element)node;
					if(elementNode.getNodeName().equals("taskdef"))
					{
						taskDefs.add(elementNode);
					}
					if(elementNode.getNodeName().equals("target"))
					{
					    findCommentPointCuts(elementNode.getChildNodes());
					}
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * The checks form an else-if chain, so the first matching prefix wins. If the same marker
	 * appears twice, the later one overwrites the field, so insertions go before the last
	 * occurrence.
	 */
	private void findCommentPointCuts(NodeList childNotes){
		Node node = null;
		
		for(int i=0; i<childNotes.getLength(); i++)
		{
			node = childNotes.item(i);
			switch(node.getNodeType())
			{
				case Node.COMMENT_NODE:
					if(node.getTextContent().trim().startsWith(JUMPLET_DEF_CUT))
					{
						jumpletDefCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(JUMPLET_RESOURCE_CUT))
					{
						targetResourceJumpletCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(JUMPLET_SOURCE_CUT))
					{
						targetSourceJumpletCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(JUMPLET_BASELINE_SOURCE_CUT_FOR_CLEANING))
                    {
					    targetBaselineSourceJumpletCut = new NodeWrapper(node);
                    }
					else if(node.getTextContent().trim().startsWith(JUMPLET_CURRENT_SOURCE_CUT_FOR_CLEANING))
                                        {                                          
					    targetCurrentSourceJumpletCut = new NodeWrapper(node);
   					}
					else if(node.getTextContent().trim().startsWith(JUMPLET_BYTECODE_CUT))
					{
						targetBytecodeJumpletCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(JUMPLET_PACKAGING_CUT))
					{
						targetPackagingJumpletCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(PLATFORM_PROPERTIES_CUT))
					{
						propertiesCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(CLASSPATH_CUT))
					{
						classpathCut = new NodeWrapper(node);
					}
					else if(node.getTextContent().trim().startsWith(JUMPLETS_BUILD_CUT))
					{
					    jumpletsBuildCut = new NodeWrapper(node);
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Only the document's direct children are checked, which in practice means the root element.
	 * Null is returned when the root element is not named "project".
	 */
	private static Node findProjectNode(Document document){

		NodeList childNotes = document.getChildNodes();
		
		for(int i=0; i<childNotes.getLength(); i++)
		{
			Node node = childNotes.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE &&
					node.getNodeName().equals("project"))
				return node;
		}
		return null;
	}

	/**
	 * Steps backwards past text and comment nodes; it returns null when no earlier sibling is an
	 * element.
	 */
	private static Node findPreviousSiblingElement(Node currentNode){
		Node n = currentNode.getPreviousSibling();
		while(n!=null)
		{
			if(n.getNodeType()==Node.ELEMENT_NODE)
			{
				return n;
			}
			n=n.getPreviousSibling();
		}
		return null;
	}

	/**
	 * When StringUtils.isEmpty reports the name empty, the template's existing name is kept.
	 */
	public void setProjectName(String projectName)
	{
	    if(!StringUtils.isEmpty(projectName))
	    {
	        Element element = (Element) projectNode.getNode();
	        element.setAttribute("name", projectName);
	    }
	}
	
	
    /**
     * Written to app.properties under referenceVersionRoot.
     */
    public void addNewAppProperty(String key, String value)
    {
        appProperties.setProperty(key,value);
    }
	
	/**
	 * Written to jumpPlatform.properties under projectRoot.
	 */
	public void addNewPlatformProperty(String key, String value)
    {
	    platformProperties.setProperty(key,value);
    }
	
	/**
	 * Written to build.properties under projectRoot.
	 */
	public void addNewUserDefinedProperty(String key, String value)
    {
        userDefinedProperties.setProperty(key,value);
    }

	/**
	 * The path id is routed by an exact string match. An unknown id is ignored without error, and
	 * file sets are not deduplicated.
	 */
	public void addFileSet(String pathId, String dir, String includeString)
	{
	    FileSet fs = new FileSet(dir, includeString);
	    
	    if("JumpPlatform.sdk.classpath".equals(pathId))
	    {
	        sdkClassPath.addFileSet(fs);
	    }
	    else
	    if("JumpPlatform.services.classpath".equals(pathId))
	    {
	        servicesClassPath.addFileSet(fs);
	    }
	    else
	    if("JumpPlatform.app.reference.classpath".equals(pathId))
	    {
	        appRefereceClassPath.addFileSet(fs);
	    }
	    else
	    if("JumpPlatform.classpath".equals(pathId))
	    {
	        engineClassPath.addFileSet(fs);
	    }
	    else
	    if("JumpPlatform.jumplet.classpath".equals(pathId))
	    {
	        jumpletClassPath.addFileSet(fs);
	    } else
	    if("JumpPlatform.jumplet.j2me.classpath".equals(pathId))
        {
            jumpletJ2MEClassPath.addFileSet(fs);
        }else
        if("JumpPlatform.jumplet.j2me.inject.classpath".equals(pathId))
	    {
	        jumpletJ2MEInjectClassPath.addFileSet(fs);
	    }
	}

	/**
	 * Uses the same routing as addFileSet. A location already present in the chosen path is
	 * dropped by ClassPath.addPathElement.
	 */
	public void addPathElement(String pathId, String location)
	{
	    PathElement pe = new PathElement(location);
	    
	    if("JumpPlatform.sdk.classpath".equals(pathId))
	    {
	        sdkClassPath.addPathElement(pe);
	    }
	    else
	    if("JumpPlatform.services.classpath".equals(pathId))
	    {
	        servicesClassPath.addPathElement(pe);
	    }
	    else
        if("JumpPlatform.app.reference.classpath".equals(pathId))
	    {
	        appRefereceClassPath.addPathElement(pe);
	    }
	    else
	    if("JumpPlatform.classpath".equals(pathId))
	    {
	        engineClassPath.addPathElement(pe);
	    }
	    else
	    if("JumpPlatform.jumplet.classpath".equals(pathId))
	    {
	        jumpletClassPath.addPathElement(pe);
	    } else
        if("JumpPlatform.jumplet.j2me.classpath".equals(pathId))
        {
            jumpletJ2MEClassPath.addPathElement(pe);
        }else
        if("JumpPlatform.jumplet.j2me.inject.classpath".equals(pathId))
	    {
	        jumpletJ2MEInjectClassPath.addPathElement(pe);
	    }
	}
	
	/**
	 * Example: ["a|1", "b|2", "a|1"] gives "a|1,b|2,a|1", keeping duplicates; an empty list stores
	 * an empty string.
	 */
	private void addReferencedJumpletIdProperty()
	{
		StringBuffer sb = new StringBuffer();
		boolean first=true;
		for(String jumpletId : referencedJumpletIds)
		{
			if(!first)
				sb.append(',');
			first = false;
			sb.append(jumpletId);
		}
		
		addNewJumpProperty("jumpdesktop.referencedJumplets",sb.toString());
	}

	
	/**
	 * Paths are inserted in a fixed order, each directly before the classpath marker, with the
	 * engine path last after the paths it references. Every holder produces a path element, even
	 * an empty one.
	 */
	private void addClassPath()
	{
	    Element sdkElement = sdkClassPath.getXMLEntry(document);
	    classpathCut.getNode().getParentNode().insertBefore(sdkElement, classpathCut.getNode());

	    Element servicesElement = servicesClassPath.getXMLEntry(document);
	    classpathCut.getNode().getParentNode().insertBefore(servicesElement, classpathCut.getNode());

	    Element appElement = appRefereceClassPath.getXMLEntry(document);
	    classpathCut.getNode().getParentNode().insertBefore(appElement, classpathCut.getNode());
	    
	    Element jumpletElement = jumpletClassPath.getXMLEntry(document);
	    classpathCut.getNode().getParentNode().insertBefore(jumpletElement, classpathCut.getNode());
	    
        Element jumpleJ2MEElement = jumpletJ2MEClassPath.getXMLEntry(document);
        classpathCut.getNode().getParentNode().insertBefore(jumpleJ2MEElement, classpathCut.getNode());
	    
        Element jumpleJ2MEInjectElement = jumpletJ2MEInjectClassPath.getXMLEntry(document);
        classpathCut.getNode().getParentNode().insertBefore(jumpleJ2MEInjectElement, classpathCut.getNode());

	    Element engineElement = engineClassPath.getXMLEntry(document);
	    classpathCut.getNode().getParentNode().insertBefore(engineElement, classpathCut.getNode());
	}

	/**
	 * jump.properties is written last, after preSave has added the referenced-ids property, so
	 * that value is included.
	 */
	private void writePropertiesToFile() throws JumpProcessException{
	    
	    File jumpRootDir = targetFile.getParentFile();
	    
	    File userDefinedPropertiesFile = new File(projectRoot, "build.properties");
	    writePropertiesToFile("Jump User Defined Properties - JDD Generated", userDefinedProperties, userDefinedPropertiesFile, jumpRootDir, projectRoot);
	    
	    File platformPropertiesFile = new File(projectRoot, "jumpPlatform.properties");
	    writePropertiesToFile("Jump Platform Properties - JDD Generated", platformProperties, platformPropertiesFile, jumpRootDir, projectRoot);
	    
            File appPropertiesFile = new File(referenceVersionRoot, "app.properties");
            writePropertiesToFile("App Properties - JDD Generated", appProperties, appPropertiesFile, jumpRootDir, projectRoot);

            File jumpPropertiesFile = null;
            jumpPropertiesFile = new File(targetFile.getParentFile(), "jump.properties");
	    writePropertiesToFile("Jump Properties - JDD Generated", jumpProperties, jumpPropertiesFile, jumpRootDir, projectRoot);
	}
	
	/**
	 * Properties.store writes the title as the header comment. A property element pointing at the
	 * file is added only after the write succeeds; a failed write throws before the element is
	 * inserted.
	 */
	private void writePropertiesToFile(String title, Properties properties, File outputFile, File jumpRootDir, File projectRoot) throws JumpProcessException
    {
	    if(properties != null)
	    {
    		try
	        {
    	        BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(outputFile));
    	        properties.store(bout, title);
    	        bout.flush();
                bout.close();
	        }
	        catch (FileNotFoundException e)
            {
	            throw new JumpProcessException("Error generating ant property file ", e);
            }
	        catch (IOException e)
            {
                throw new JumpProcessException("Error generating ant property file ", e);
            }
	        
	        Element element = document.createElement("property");
	        // The file attribute holds a relative path computed by PathUtil.getRelativePath from
	        // projectRoot, the target's directory and the output file.
	        String relativePath = PathUtil.getRelativePath(projectRoot, jumpRootDir, outputFile);
	        element.setAttribute("file", relativePath);

	        propertiesCut.getNode().getParentNode().insertBefore(element,propertiesCut.getNode());
	    }
    }

    /**
     * getXMLEntry emits pathelement children first, then filesets, then path refid children, in
     * that order whatever order they were added in.
     */
    private static class ClassPath
	{
		private String id = null;
		private List<PathElement> pathElementList = null;
		private List<FileSet> fileSetList = null;
		private List<String>  refIds   = null;
        public ClassPath(String id) {
			super();
			this.id = id;
			this.pathElementList = new ArrayList<PathElement>();
			this.fileSetList = new ArrayList<FileSet>();
			this.refIds  = new ArrayList<String>();
		}
        
		public void addPathElement(PathElement element)
		{
			// Duplicates are detected with PathElement.equals, which compares location strings.
			if(!pathElementList.contains(element))
				this.pathElementList.add(element);
		}
		
		public void addFileSet(FileSet fileSet)
		{
			this.fileSetList.add(fileSet);
		}
		
		public void addRefId(String refId)
		{
		    // Refids are deduplicated by string equality, so repeated addRefId calls emit a single
		    // path refid child.
		    if(!this.refIds.contains(refId))
		        this.refIds.add(refId);
		}
		
		public Element getXMLEntry(Document document)
		{
			Element path = document.createElement("path");
			path.setAttribute("id", id);
			for(PathElement pe : this.pathElementList)
			{
				Element pathElement = document.createElement("pathelement");
				pathElement.setAttribute("location", pe.getLocation());
				path.appendChild(pathElement);
			}
			for(FileSet fs : this.fileSetList)
			{
			    Element fileSetElement = document.createElement("fileset");
			    fileSetElement.setAttribute("dir", fs.getDir());
			    Element includeElement = document.createElement("include");
			    includeElement.setAttribute("name", fs.getIncludeString());
			    fileSetElement.appendChild(includeElement);
			    path.appendChild(fileSetElement);
			}
			
			for(String refId : this.refIds)
            {
                Element pathRefId = document.createElement("path");
                pathRefId.setAttribute("refid", refId);
                path.appendChild(pathRefId);
            }
			return path;
		}
	}
	
	/**
	 * Equality and hash code both come from the location string alone, so a null location makes
	 * them throw.
	 */
	private static class PathElement
	{
		private String location = null;
		
		public PathElement(String location) {
			super();
			this.location = location;
		}

		public String getLocation() {
			return location;
		}
		
		public int hashCode(){
			return this.location.hashCode();
		}

		public String toString(){
			return this.location.toString();
		}
		public boolean equals(Object obj){
			return this.location.equals(((PathElement)obj).location);
		}
	}
		
	/**
	 * Hash code comes from dir, while equality is left to Object identity; ClassPath.addFileSet
	 * does not compare file sets at all.
	 */
	private static class FileSet
	{
	    private String dir = null;
	    private String includeString = null;

	    public FileSet(String dir, String includeString)
        {
            super();
            this.dir = dir;
            this.includeString = includeString;
        }
	    
	    public String getDir()
        {
            return dir;
        }
	    
	    public String getIncludeString()
        {
            return includeString;
        }

	    public int hashCode(){
            return this.dir.hashCode();
        }

        
        public String toString(){
            return this.dir.toString();
        }
    
	}

	/**
	 * Holds a marker comment node. Inserted elements always go before this node, so it stays in
	 * place as the anchor for later insertions.
	 */
	private static class NodeWrapper{
		private Node node = null;
		private boolean isJumpTransform = false;
		public NodeWrapper(Node node){ this.node = node; }
		public Node getNode(){ return node; }
		public void setNode(Node node) { this.node = node; }
		
	}

}
