/*
 * Merges per-file lists of woven source changes from one map into another, creating a target list
 * for files not yet present.
 */
package com.bralatro.jal.utilimpl;

import com.bralatro.jal.model.WeavedSourceChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeavedSourceChangesUtils {

	/**
	 * Appends the changes of each file in source to the list of that file in target.
	 */
	public static void mergeWeavedSourceChanges(Map<String, List<WeavedSourceChange>> source,
			Map<String, List<WeavedSourceChange>> target) {
		for (Map.Entry<String, List<WeavedSourceChange>> entry : source.entrySet()) {
			List<WeavedSourceChange> list = target.get(entry.getKey());
			// A missing key gets a new list. Lists are appended, not replaced, so the target's
			// earlier changes for a file stay first and duplicates are kept.
			if (list == null) {
				list = new ArrayList<WeavedSourceChange>();
				target.put(entry.getKey(), list);
			}
			list.addAll(entry.getValue());
		}
	}
}
