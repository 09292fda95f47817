/*
 * Gives typed access to a document whose root is a single Revisions element holding repeated
 * Revision children, with all data kept in the XMLBeans store of each object. Each accessor of the
 * two classes locks the shared monitor and runs check_orphaned before it finds, adds, inserts,
 * counts or removes child elements in the store by qualified name. The single-element setters copy
 * the given value into an existing or newly appended element. getRevisionList returns a view whose
 * operations call back into the indexed accessors, so it reads the store afresh on every call.
 */
package com.solviza.jump.doc.jumplet.cache.xml.impl;

import com.solviza.jump.doc.jumplet.cache.xml.RevisionDocument;
import com.solviza.jump.doc.jumplet.cache.xml.RevisionsDocument;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one Revisions element.
 *
 * This is a complex type.
 */
public class RevisionsDocumentImpl extends XmlComplexContentImpl
    implements RevisionsDocument {

    public RevisionsDocumentImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName REVISIONS$0 = new QName(
            "http://www.bralatro.com/jumpletcache", "Revisions");

    /**
     * Gets the "Revisions" element
     */
    @Override
    public RevisionsDocument.Revisions getRevisions() {
        synchronized (monitor()) {
            // check_orphaned throws if this object has been detached from its document, so a stale
            // reference fails at once instead of reading or writing a store it no longer belongs
            // to.
            check_orphaned();

            RevisionsDocument.Revisions target = null;
            // Index 0 selects the first Revisions child; the store returns null when the document
            // holds none yet, and that null is passed on to the caller.
            target = (RevisionsDocument.Revisions) get_store()
                         .find_element_user(REVISIONS$0, 0);

            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the "Revisions" element
     */
    @Override
    public void setRevisions(RevisionsDocument.Revisions revisions) {
        synchronized (monitor()) {
            check_orphaned();

            RevisionsDocument.Revisions target = null;
            target = (RevisionsDocument.Revisions) get_store()
                         .find_element_user(REVISIONS$0, 0);

            // Creates the element on the first set so this works on an empty document; later calls
            // find it at index 0 and overwrite it rather than adding a second one.
            if (target == null) {
                target = (RevisionsDocument.Revisions) get_store()
                             .add_element_user(REVISIONS$0);
            }

            // set copies the argument's content into the stored element, so the caller's object is
            // not attached and later changes to it do not reach the document.
            target.set(revisions);
        }
    }

    /**
     * Appends and returns a new empty "Revisions" element
     */
    @Override
    public RevisionsDocument.Revisions addNewRevisions() {
        synchronized (monitor()) {
            check_orphaned();

            RevisionsDocument.Revisions target = null;
            // Appends unconditionally: calling this when a Revisions element already exists leaves
            // two, and getRevisions and setRevisions still act only on the first.
            target = (RevisionsDocument.Revisions) get_store()
                         .add_element_user(REVISIONS$0);

            return target;
        }
    }

    /**
     * An XML Revisions element.
     *
     * This is a complex type.
     */
    public static class RevisionsImpl extends XmlComplexContentImpl
        implements RevisionsDocument.Revisions {

        public RevisionsImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Name of each repeated Revision child; the indexed methods below count positions among
         * children with this name only.
         */
        private static final QName REVISION$0 = new QName(
                "http://www.bralatro.com/jumpletcache", "Revision");

        /**
         * Gets a List of "Revision" elements
         */
        @Override
        public List<RevisionDocument.Revision> getRevisionList() {
            // Live list view backed by the "Revision" elements of this store
            final class RevisionList extends AbstractList<RevisionDocument.Revision> {
                /**
                 * Each list operation calls an indexed accessor of the enclosing object, which
                 * takes the lock per call, so several list calls in a row are not one atomic step.
                 */
                @Override
                public RevisionDocument.Revision get(int i) {
                    return RevisionsImpl.this.getRevisionArray(i);
                }

                @Override
                public RevisionDocument.Revision set(int i, RevisionDocument.Revision o) {
                    RevisionDocument.Revision old = RevisionsImpl.this.getRevisionArray(i);
                    RevisionsImpl.this.setRevisionArray(i, o);
                    return old;
                }

                @Override
                public void add(int i, RevisionDocument.Revision o) {
                    // Adding at index i inserts a fresh element before the current i-th Revision
                    // and then copies o into it, so the list holds a copy rather than o itself.
                    RevisionsImpl.this.insertNewRevision(i).set(o);
                }

                @Override
                public RevisionDocument.Revision remove(int i) {
                    RevisionDocument.Revision old = RevisionsImpl.this.getRevisionArray(i);
                    RevisionsImpl.this.removeRevision(i);
                    return old;
                }

                @Override
                public int size() {
                    // Size is recounted from the store on each call, so the view follows elements
                    // added or removed through the other methods.
                    return RevisionsImpl.this.sizeOfRevisionArray();
                }
            }

            synchronized (monitor()) {
                check_orphaned();

                return new RevisionList();
            }
        }

        /**
         * Gets array of all "Revision" elements
         */
        @Override
        public RevisionDocument.Revision[] getRevisionArray() {
            synchronized (monitor()) {
                check_orphaned();

                List targetList = new ArrayList();
                get_store().find_all_element_users(REVISION$0, targetList);

                RevisionDocument.Revision[] result = new RevisionDocument.Revision[targetList.size()];
                // The array is a snapshot of which elements exist: later inserts or removals do
                // not change its length, though its entries are the stored element objects.
                targetList.toArray(result);

                return result;
            }
        }

        /**
         * Gets ith "Revision" element
         */
        @Override
        public RevisionDocument.Revision getRevisionArray(int i) {
            synchronized (monitor()) {
                check_orphaned();

                RevisionDocument.Revision target = null;
                target = (RevisionDocument.Revision) get_store()
                             .find_element_user(REVISION$0, i);

                // A missing position, for example i == 2 when only two Revision children exist, is
                // reported as IndexOutOfBoundsException instead of returning null.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }

                return target;
            }
        }

        /**
         * Returns number of "Revision" element
         */
        @Override
        public int sizeOfRevisionArray() {
            synchronized (monitor()) {
                check_orphaned();

                return get_store().count_elements(REVISION$0);
            }
        }

        /**
         * Sets array of all "Revision" element
         */
        @Override
        public void setRevisionArray(
            RevisionDocument.Revision[] revisionArray) {
            synchronized (monitor()) {
                check_orphaned();
                // arraySetterHelper makes the Revision children match the array in count and
                // order, adding or removing elements as needed.
                arraySetterHelper(revisionArray, REVISION$0);
            }
        }

        /**
         * Sets ith "Revision" element
         */
        @Override
        public void setRevisionArray(int i,
            RevisionDocument.Revision revision) {
            synchronized (monitor()) {
                check_orphaned();

                RevisionDocument.Revision target = null;
                target = (RevisionDocument.Revision) get_store()
                             .find_element_user(REVISION$0, i);

                // Unlike setRevisions, this never creates an element: the index must already
                // exist.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }

                target.set(revision);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "Revision" element
         */
        @Override
        public RevisionDocument.Revision insertNewRevision(int i) {
            synchronized (monitor()) {
                check_orphaned();

                RevisionDocument.Revision target = null;
                // The new empty element takes position i, and existing Revision children from i
                // onward move up one index.
                target = (RevisionDocument.Revision) get_store()
                             .insert_element_user(REVISION$0, i);

                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "Revision" element
         */
        @Override
        public RevisionDocument.Revision addNewRevision() {
            synchronized (monitor()) {
                check_orphaned();

                RevisionDocument.Revision target = null;
                target = (RevisionDocument.Revision) get_store()
                             .add_element_user(REVISION$0);

                return target;
            }
        }

        /**
         * Removes the ith "Revision" element
         */
        @Override
        public void removeRevision(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Revision children after position i move down one index, so removing by ascending
                // index in a loop skips every other element.
                get_store().remove_element(REVISION$0, i);
            }
        }
    }
}
