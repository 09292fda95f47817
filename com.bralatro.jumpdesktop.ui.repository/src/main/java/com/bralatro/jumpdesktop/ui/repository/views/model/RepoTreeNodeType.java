/*
 * Lists the kinds of repository tree node, each with a display label, and maps a type name from a
 * transfer object to a constant.
 */
package com.bralatro.jumpdesktop.ui.repository.views.model;

import java.io.Serializable;

public enum RepoTreeNodeType implements Serializable {
    ORGANIZATION {
        @Override
        public String getStringValue() {
            return "Organization";
        }
    },
    APPLICATION_SPECIFIC_CONTAINER {
        @Override
        public String getStringValue() {
            return "Application Specific";
        }
    },
    GENERIC_CONTAINER {
        @Override
        public String getStringValue() {
            return "Generic";
        }
    },
    ORPHANED_CONTAINER {
        @Override
        public String getStringValue() {
            return "Orphaned";
        }
    },
    APPLICATION {
        @Override
        public String getStringValue() {
            return "Application";
        }
    },
    ISSUE {
        @Override
        public String getStringValue() {
            return "Issue";
        }
    },
    JUMPLET {
        @Override
        public String getStringValue() {
            return "Jumplet";
        }
    },
    UNKNOWN {
        @Override
        public String getStringValue() {
            return "Unknown";
        }
    };

    /**
     * Each constant returns a fixed human-readable label; searchByName does not match against
     * these labels.
     */
    public abstract String getStringValue();

    // Maps a node type name to its constant, case-insensitively; null or empty gives UNKNOWN
    public static RepoTreeNodeType searchByName(String name) {
        if (name == null || name.length() == 0) {
            return UNKNOWN;
        }
        // Matching uses constant names after upper-casing with the default locale, so "jumplet"
        // gives JUMPLET; a name matching no constant makes valueOf throw IllegalArgumentException.
        return RepoTreeNodeType.valueOf(name.toUpperCase());
    }
}
