/*
 * Holds what is needed to launch one device's emulator: the device, the toolkit directory, the
 * executable and an argument string. It turns these into a Windows batch script named after the
 * device. The executable may be absolute or relative to the toolkit; getExecutableString and
 * getExecutableRelativePath convert between the two forms, and isValid accepts either form.
 */
package com.bralatro.jumpdesktop.ui.emulate;

import com.bralatro.jump.common.core.exceptions.JumpValidationException;
import com.bralatro.jump.common.core.utils.JumpCommonCoreFileUtils;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class JumpEmulator {
	
	private Device _device;
	private File _toolkitLocation;
	private String _executable;
	private String _arguments;

	/**
	 * Leaves toolkit, executable and arguments null, so isValid returns false until the setters
	 * fill them in.
	 */
	public JumpEmulator(Device device) {
		super();
		this._device = device;
	}

	public JumpEmulator(
			Device device, 
			File toolkitLocation, 
			String executable, 
			String arguments) {
		super();
		this._device = device;
		this._toolkitLocation = toolkitLocation;
		this._executable = executable;
		this._arguments = arguments;
	}
	
	@Override
	public String toString() {
		return "";
	}
	
	public Device getDevice() {
		return _device;
	}

	public String getExecutable() {
		return _executable;
	}

	public File getToolkit() {
		return _toolkitLocation;
	}

	public void setDevice(Device device) {
		this._device = device;
	}

	public void setExecutable(String executable) {
		this._executable = executable;
	}

	public void setToolkit(File toolkit) {
		this._toolkitLocation = toolkit;
	}
	
	public String getArguments() {
		return _arguments;
	}

	public void setArguments(String _arguments) {
		this._arguments = _arguments;
	}

	/**
	 * Writes the emulator launch commands to a batch file in the given directory.
	 * 
	 * @param location Directory in which the batch file is written.
	 * @return The written batch file.
	 * @throws IOException 
	 */
	public File writeToBatchFile(
			String location) 
	throws IOException, JumpValidationException {
		
		File batchFile = getBatchFile(location);
		// Any old script is removed and an empty file is created, so the new script is written
		// from scratch.
		if(batchFile.exists()) {
			batchFile.delete();
		}
		batchFile.createNewFile();
		
		List<String> lines = new ArrayList<>();
		lines.add("@ECHO OFF");
		lines.add("");
		
		// The drive is switched before cd, because cd alone does not change the current drive in
		// cmd.
		// Only Windows paths have a drive to switch to.
		if (File.separatorChar == '\\') {
			// For example, with toolkit C:\WTK the script gets "C:" and then cd "C:\WTK", so the
			// emulator runs from the toolkit directory.
			char toolkitLocationDriveLetter = 
					JumpCommonCoreFileUtils.getFileDriveLetter(_toolkitLocation);
			lines.add(toolkitLocationDriveLetter+":");
		}
		lines.add("cd \""+_toolkitLocation+"\"");
		
		// Only the executable is quoted, so it may contain spaces; the arguments are passed on
		// exactly as stored.
		lines.add("\""+_executable+"\" "+_arguments);
		
		// A null encoding makes the lines be written in the platform default charset, with the
		// system line separator.
		FileUtils.writeLines(batchFile, null, lines);
		
		return batchFile;
	}
	
	private File getBatchFile(String location) {
		return new File(location, getBatchFilename());
	}
	
	public boolean batchFileExists(String location) {
		return getBatchFile(location).exists();
	}
	
	
	public String getBatchFilename() {
		// Only spaces are replaced: "Default Color Phone" becomes "Default_Color_Phone.bat". Two
		// devices with the same friendly name share one script file.
		return _device.getFriendlyName().replaceAll(" ", "_")+IEmulatorPluginConstants.BATCH_FILE_EXTENSION_PART;
	}
	
	public String getExecutableString() {
		// A plain string prefix test: "C:\WTK\bin\emu.exe" with toolkit C:\WTK is returned
		// unchanged, while "bin\emu.exe" becomes "C:\WTK\bin\emu.exe".
		if(_executable.startsWith(_toolkitLocation.getAbsolutePath())) {
			return _executable;
		}
		return _toolkitLocation.getAbsolutePath()+File.separator+_executable;
	}
	
	public String getExecutableRelativePath() {
		if(_executable.startsWith(_toolkitLocation.getAbsolutePath())) {
			// The +1 skips the separator after the toolkit prefix, so "C:\WTK\bin\emu.exe" becomes
			// "bin\emu.exe".
			return _executable.substring(_toolkitLocation.getAbsolutePath().length()+1);
		}
		return _executable;
	}
	
	public boolean isValid() {
		// The executable is first tried as given and, if not found, resolved against the toolkit
		// directory; a null or empty value skips that second try.
		File executableFile = _executable != null ? new File(_executable) : null;
		if(_executable != null && !_executable.isEmpty() && !executableFile.exists()) {
			executableFile = new File(_toolkitLocation, _executable);
		}
		// All five conditions must hold; arguments may be blank but must not be null.
		if(_device != null && _toolkitLocation != null && _toolkitLocation.exists() 
				&& _executable != null && executableFile.exists()
				&& _arguments != null) {
			return true;
		}
		return false;
	}
	
}
