/*
 * Supplies the text, icons and colours for JUMP repository search results shown as table rows and
 * for SearchViewNode elements shown in a tree. Table column indexes are mapped through
 * JumpRepositorySearchViewContents.ColumnDescriptor: getColumnText formats one field for each
 * column, and getColumnImage puts an icon only in the record-type column. Both the table and tree
 * paths choose icons through getImageForSearchResult, and every cell gets a white system
 * background.
 */
package com.bralatro.jump.repository.ui.views.search;

import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryIssueSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryJumpletSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Provides labels and images for the JUMP repository search view.
 * 
 */
public class JumpRepositorySearchViewLabelProvider extends LabelProvider implements ITableLabelProvider,
        ITableColorProvider {

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        // The cast throws ClassCastException for any element that is not a search result, so table
        // rows must be search results.
        JumpRepositoryAbstractSearchResult jr = (JumpRepositoryAbstractSearchResult) element;
        // only one column to show image
        if (columnIndex == JumpRepositorySearchViewContents.ColumnDescriptor.RECORD_TYPE
                .ordinal()) {
            Image image = getImageForSearchResult(jr);
            if (image != null) {
                // Gives the icon the same white background as its cell, so its transparent pixels
                // blend with the row.
                image.setBackground(getBackground(element, columnIndex));
            }
            return image;
        }
        // all others shouldn't have images
        return null;
    }

    @Override
    public String getText(Object element) {
        if (element instanceof SearchViewNode) {
            SearchViewNode node = (SearchViewNode) element;
            return node.getDislayName();
        } else {
            return super.getText(element);
        }
    }

    @Override
    public Image getImage(Object element) {
        if (element instanceof SearchViewNode) {
            SearchViewNode node = (SearchViewNode) element;
            Image image = null;
            // A String value marks a node that only carries a label, such as the jumplets group
            // node, so it gets the group icon; values of any other type get no image.
            if (node.getValue() instanceof String) {
                image = JumpCommonUIImageUtils.getImage(
                        JumpRepositorySearchViewLabelProvider.class, "/icons-cache/jumplet_group.gif");
            } else if (node.getValue() instanceof JumpRepositoryAbstractSearchResult) {
                image = getImageForSearchResult((JumpRepositoryAbstractSearchResult) node.getValue());
            }
            return image;
        } else {
            return super.getImage(element);
        }
    }

    /**
     * <p>
     * Returns the image to use when displaying a search result.
     * </p>
     * 
     * @param searchResult
     * @return
     */
    public static Image getImageForSearchResult(JumpRepositoryAbstractSearchResult searchResult) {
        // Stays null for a result that is neither a jumplet nor an issue.
        String fileName = null;
        if (searchResult instanceof JumpRepositoryJumpletSearchResult) {
            JumpRepositoryJumpletSearchResult jumplet = (JumpRepositoryJumpletSearchResult) searchResult;
            switch (jumplet.getType()) {
            case 1:
                fileName = "/icons-cache/jumplets/resource_jumplet.gif";
                break;

            case 2:
                fileName = "/icons-cache/jumplets/source_jumplet.gif";
                break;

            case 3:
                fileName = "/icons-cache/jumplets/bytecode_jumplet.gif";
                break;

            case 4:
                fileName = "/icons-cache/jumplets/packaging_jumplet.gif";
                break;

            // Unknown type codes, such as 0 or 5, use the same icon as type 2.
            default:
                fileName = "/icons-cache/jumplets/source_jumplet.gif";
                break;
            }

        } else if (searchResult instanceof JumpRepositoryIssueSearchResult) {
            fileName = "/icons-cache/other/issue.gif";
        }

        return JumpCommonUIImageUtils.getImage(JumpRepositorySearchViewLabelProvider.class, fileName);
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        JumpRepositoryAbstractSearchResult jr = (JumpRepositoryAbstractSearchResult) element;
        switch (JumpRepositorySearchViewContents.ColumnDescriptor.columnOrderEnumType(columnIndex)) {
        case TITLE_VERSION:
            if (jr instanceof JumpRepositoryJumpletSearchResult) {
                // Only jumplets show a version; for example, title "Foo" with version 3 becomes
                // "Foo - ver 3".
                return jr.getTitle() + " - ver " + jr.getVersion();
            } else {
                return jr.getTitle();
            }

        case DESCRIPTION:
            // Line breaks become " | " so that a multi-line description fits on one row; for
            // example, "a\r\nb" becomes "a | b".
            String description = jr.getDescription().replaceAll("\\r?\\n", " | ");
            // Text that is only whitespace counts as empty, but the synopsis is appended
            // untrimmed.
            if (jr.getSynopsis().trim().length() > 0 && jr.getDescription().trim().length() > 0) {
                return jr.getSynopsis() + ": " + description;
            } else if (jr.getSynopsis().trim().length() > 0) {
                return jr.getSynopsis();
            } else if (jr.getDescription().trim().length() > 0) {
                return description;
            }
            return "";
        case COMPANY:
            return jr.getCompany();

        case AUTHOR:
            return jr.getAuthor();

        case DEVICE:
            String device = jr.getDevice();
            // A device string made only of whitespace is kept and is not replaced by the
            // placeholder.
            if (device == null || device.length() == 0) {
                device = "Generic to Generic";
            }
            return device;

        case APPLICATION:
            return jr.getApplication();

        case MODIFICATION_DATE:
            // A new formatter is created on each call, using the default pattern and locale.
            DateFormat df = new SimpleDateFormat();
            return df.format(jr.getModificationDate().getTime());

        case SCORE:
            return jr.getPercentMatchString();

        case RANKING_VOTES:
            if (jr instanceof JumpRepositoryJumpletSearchResult) {
                // The ranking is rounded half up to two decimals; for example, a ranking of 3.456
                // with 12 votes shows "3.46 / 12". Issues leave this cell empty.
                return new BigDecimal(jr.getRanking()).setScale(2, BigDecimal.ROUND_HALF_UP) + " / "
                        + jr.getTotalVotes();
            } else {
                return "";
            }
        case PRIVATE:
            // The yes or no label comes from the resource bundle of
            // JumpRepositorySearchViewContents.
            return JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
                    JumpRepositorySearchViewContents.class, jr.isPrivate() ? "private.yes" : "private.no");

        case RECORD_TYPE:
            // this column shows an image only
            return null;
        }
        // Reached only when the mapped descriptor matches none of the cases above.
        return null;
    }

    @Override
    public Color getBackground(Object element, int columnIndex) {
        return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
    }

    @Override
    public Color getForeground(Object element, int columnIndex) {
        // Returning null keeps the viewer's default text colour.
        return null;
    }

}
