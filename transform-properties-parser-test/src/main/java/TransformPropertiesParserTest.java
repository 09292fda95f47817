/*
 * Loads a transformation-properties XML file through TransformationProperties, prints the
 * DeviceName property, then prints the value of every key in its properties map, and reports a
 * load failure as a stack trace.
 */
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.TransformationProperties;

import java.io.File;
import java.util.Set;

public class TransformPropertiesParserTest {

	public static void main(String[] args) {
		// Uses the first command-line argument as the file path and falls back to a fixed sample
		// file when none is given; any further arguments are ignored.
		File file = new File(args.length > 0 ? args[0] : "D:\\python\\eclipse-projects\\desktop\\plugins\\com.bralatro.jumpdesktop.platform.sdk\\config\\transformPropertiesSample.xml");
		try {
			TransformationProperties transformationProperties = new TransformationProperties(file);
			System.out.println(transformationProperties.getProperty("DeviceName"));
			Set<String> keySet = transformationProperties.getPropertiesMap().keySet();
			
			for(String key: keySet) {
				System.out.println(transformationProperties.getProperty(key));
			}
		} catch (JumpBaseException e) {
			e.printStackTrace();
		}
		
	}
	
}
