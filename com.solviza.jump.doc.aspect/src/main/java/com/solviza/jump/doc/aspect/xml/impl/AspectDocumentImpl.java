package com.solviza.jump.doc.aspect.xml.impl;

import com.solviza.jump.doc.aspect.xml.AspectDocument;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document holding a single aspect element.
 * This is a document type.
 */
public class AspectDocumentImpl extends XmlComplexContentImpl implements AspectDocument {
    /**
     * Properties Declarations
     */
    private static final QName ASPECT$0 = new QName("http://www.bralatro.com/aspect", "aspect");

    /**
     * Hands the schema type to XmlComplexContentImpl, which keeps it as the type of this document
     * value; there is no other state to set up, because all content lives in the store reached
     * through get_store().
     */
    public AspectDocumentImpl(SchemaType st) {
        super(st);
    }

    public Aspect getAspect() {
        // monitor() yields the lock the base class shares among the values of one document, so
        // this read cannot interleave with a write made through any other node of the same tree.
        synchronized (monitor()) {
            // check_orphaned() throws if this object has been cut loose from its store, for
            // instance after its element was removed, so the lookup below never runs against a
            // detached node.
            check_orphaned();
            Aspect target = null;
            // Index 0 asks the store for the first child named by ASPECT$0; the store yields null
            // when there is none, and the cast relies on the store creating aspect children as
            // Aspect instances.
            target = (Aspect) get_store().find_element_user(ASPECT$0, 0);
            // An empty document reaches this branch, so callers must test the result for null
            // before walking into the aspect's pointcuts.
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Writes the given aspect into the document's first aspect element, creating that element
     * first when the document has none yet.
     */
    public void setAspect(Aspect pa) {
        synchronized (monitor()) {
            check_orphaned();
            Aspect target = null;
            // Looking the child up before creating it means a second call overwrites the same
            // element instead of adding a sibling; creating unconditionally would append a new
            // aspect on every call.
            target = (Aspect) get_store().find_element_user(ASPECT$0, 0);
            if (target == null) {
                target = (Aspect) get_store().add_element_user(ASPECT$0);
            }
            // set() copies the content of pa into the element held by this document, so later
            // changes to pa are not seen here and pa itself does not become part of the tree.
            target.set(pa);
        }
    }

    /**
     * Appends a fresh, empty aspect element and returns its live object, which the caller fills in
     * place.
     */
    public Aspect addNewAspect() {
        synchronized (monitor()) {
            check_orphaned();
            Aspect target = null;
            // No existing aspect is checked for: if one is already present the document then holds
            // two, and getAspect and setAspect keep addressing only the first, at index 0.
            target = (Aspect) get_store().add_element_user(ASPECT$0);
            return target;
        }
    }

    /**
     * An XML aspect element.
     * <br/>This is a complex type.
     */
    public static class AspectImpl extends XmlComplexContentImpl implements Aspect {
        /**
         * Properties Declarations
         */
        private static final QName ENABLED$0 = new QName("http://www.bralatro.com/aspect", "enabled");
        /**
         * Element names are qualified by the same namespace as the document's aspect element; a
         * lookup only matches when both the namespace and the local name equal those in the XML
         * exactly.
         */
        private static final QName DESCRIPTION$2 = new QName("http://www.bralatro.com/aspect", "description");
        private static final QName POINTCUT$4 = new QName("http://www.bralatro.com/aspect", "pointcut");
        /**
         * The empty namespace makes aspectid an unqualified name; it is used only with the
         * attribute methods below, so it matches an aspectid attribute written without a prefix.
         */
        private static final QName ASPECTID$6 = new QName("", "aspectid");

        /**
         * As with the document wrapper, the schema type goes to the base class; the flag,
         * description, pointcuts and attribute all live in the store rather than in Java fields.
         */
        public AspectImpl(SchemaType st) {
            super(st);
        }

        /**
         * Reads the first enabled child as a boolean; because absence yields false, an aspect with
         * no enabled element and one whose enabled element says false look the same here, and only
         * xgetEnabled, which returns null when absent, tells them apart.
         */
        public boolean getEnabled() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ENABLED$0, 0);
                if (target == null) {
                    return false;
                }
                // getBooleanValue() interprets the element text by the xs:boolean rules, so both
                // "true" and "1" give true, and "false" and "0" give false.
                return target.getBooleanValue();
            }
        }

        /**
         * Returns the typed enabled node, or null, without converting its text; the node is live,
         * so setting a value on it changes the document directly.
         */
        public XmlBoolean xgetEnabled() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean) get_store().find_element_user(ENABLED$0, 0);
                return target;
            }
        }

        /**
         * AspectImpl offers no isSet or unset method for enabled, so once this creates the element
         * it stays in the aspect holding the last value written.
         */
        public void setEnabled(boolean enabled) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-then-create keeps the aspect to a single enabled child however often the
                // setter runs: setEnabled(true) followed by setEnabled(false) leaves one element
                // that reads false.
                target = (SimpleValue) get_store().find_element_user(ENABLED$0, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ENABLED$0);
                }
                target.setBooleanValue(enabled);
            }
        }

        /**
         * Follows the same find-or-create path as setEnabled but copies a whole XmlBoolean with
         * set() instead of converting a Java boolean, which suits copying the flag from another
         * document's node.
         */
        public void xsetEnabled(XmlBoolean enabled) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean) get_store().find_element_user(ENABLED$0, 0);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_element_user(ENABLED$0);
                }
                target.set(enabled);
            }
        }

        /**
         * Returns the text of the first description child, or null when none exists; a description
         * element that is present but empty reads as an empty string, so only null means absence.
         */
        public String getDescription() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gives the typed description node for callers that need the XmlString itself, for example
         * to copy it into another element with set(); null means the aspect has no description.
         */
        public XmlString xgetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                return target;
            }
        }

        /**
         * Presence is tested by counting description children, so any count above zero gives true.
         */
        public boolean isSetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(DESCRIPTION$2) != 0;
            }
        }

        /**
         * Creates the description element on first use and overwrites its text afterwards, so the
         * aspect keeps a single description however often this runs.
         */
        public void setDescription(String description) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(DESCRIPTION$2);
                }
                target.setStringValue(description);
            }
        }

        /**
         * Typed counterpart of setDescription; the node passed in is copied by set(), not
         * attached, so it may belong to another document.
         */
        public void xsetDescription(XmlString description) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(DESCRIPTION$2);
                }
                target.set(description);
            }
        }

        /**
         * Deletes only the description child at index 0; if an aspect held two descriptions, one
         * would remain and isSetDescription would still report true.
         */
        public void unsetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(DESCRIPTION$2, 0);
            }
        }

        /**
         * Builds a List view over the pointcut children instead of copying them; the view stores
         * nothing itself, so every call reaches the store through the positional pointcut methods
         * of this aspect.
         */
        public List<Pointcut> getPointcutList() {
            synchronized (monitor()) {
                // The orphan check here runs only when the view is created; each later list call
                // is guarded again by the positional method it delegates to.
                check_orphaned();
                // The local class reaches the enclosing AspectImpl implicitly, so each view stays
                // bound to the aspect it was obtained from.
                final class PointcutList extends AbstractList<Pointcut> {
                    /**
                     * A bad index surfaces as the IndexOutOfBoundsException thrown by
                     * getPointcutArray(i), which is the failure the List contract expects from
                     * get.
                     */
                    @Override
                    public Pointcut get(int i) {
                        return getPointcutArray(i);
                    }

                    @Override
                    public Pointcut set(int i, Pointcut o) {
                        // The list cannot grow through set: setPointcutArray(i, o) overwrites the
                        // content of the element already at i and throws when no element exists
                        // there.
                        Pointcut old = getPointcutArray(i);
                        setPointcutArray(i, o);
                        return old;
                    }

                    @Override
                    public void add(int i, Pointcut o) {
                        // Creates an empty pointcut at position i and copies o into it; the
                        // inherited add(o) from AbstractList calls add(size(), o), so with two
                        // pointcuts add(x) inserts at index 2, after the last one.
                        insertNewPointcut(i).set(o);
                    }

                    @Override
                    public Pointcut remove(int i) {
                        // The element is fetched before it is deleted so it can be returned; after
                        // removePointcut(i) every later pointcut moves down one place, e.g.
                        // removing index 0 of three leaves the old 1 and 2 at 0 and 1.
                        Pointcut old = getPointcutArray(i);
                        removePointcut(i);
                        return old;
                    }

                    @Override
                    public int size() {
                        // The size is recounted from the store on each call, which is what lets
                        // the iterator and other methods inherited from AbstractList see changes
                        // made through other paths.
                        return sizeOfPointcutArray();
                    }
                }
                ;
                // A new view object is returned per call; two views from the same aspect read and
                // write the same pointcut children. Each delegated call locks separately, so a
                // size check followed by get is not one atomic step; code combining calls while
                // other threads write must hold monitor() around them.
                return new PointcutList();
            }
        }

        /**
         * Returns the pointcut children as an array in document order; its length is fixed when it
         * is built, but each entry is the live node, so edits through an entry reach the document
         * while later adds or removals do not change the array.
         */
        @Override
        public Pointcut[] getPointcutArray() {
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // find_all_element_users appends every pointcut child to the list in document
                // order; the list is raw because the store hands back untyped user objects.
                get_store().find_all_element_users(POINTCUT$4, targetList);
                // Sizing the array to the list lets toArray fill it in place; three pointcuts give
                // an array of length three, and an aspect with none gives an empty array rather
                // than null.
                Pointcut[] result = new Pointcut[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Returns the i-th pointcut, counting only pointcut children and not the aspect's other
         * elements.
         */
        @Override
        public Pointcut getPointcutArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Pointcut target = null;
                target = (Pointcut) get_store().find_element_user(POINTCUT$4, i);
                // The store gives null for an index with no element; turning that into
                // IndexOutOfBoundsException means that asking for index 2 of an aspect with two
                // pointcuts fails at once instead of returning null.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Counts only children named pointcut; an aspect with a description, an enabled flag and
         * two pointcuts still gives 2.
         */
        @Override
        public int sizeOfPointcutArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(POINTCUT$4);
            }
        }

        /**
         * Replaces the whole pointcut sequence through the base class helper; afterwards the
         * pointcut children match the array in number, order and content, so passing a one-element
         * array to an aspect holding three pointcuts leaves one.
         */
        @Override
        public void setPointcutArray(Pointcut[] array) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(array, POINTCUT$4);
            }
        }

        /**
         * Overwrites the content of an existing pointcut and never adds one: an index at or past
         * the current count throws instead of extending the sequence.
         */
        @Override
        public void setPointcutArray(int i, Pointcut value) {
            synchronized (monitor()) {
                check_orphaned();
                Pointcut target = null;
                target = (Pointcut) get_store().find_element_user(POINTCUT$4, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // set() copies value's content into the stored element, so the element keeps its
                // position while its fields are replaced.
                target.set(value);
            }
        }

        /**
         * Inserts an empty pointcut before the one now at i and returns it; with three pointcuts,
         * inserting at 1 places the new one at index 1 and moves the old 1 and 2 to 2 and 3. The
         * list view's add(o) reaches this with i equal to size().
         */
        @Override
        public Pointcut insertNewPointcut(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Pointcut target = null;
                target = (Pointcut) get_store().insert_element_user(POINTCUT$4, i);
                return target;
            }
        }

        /**
         * Appends an empty pointcut after the existing ones and returns its live object, so the
         * caller fills it in place instead of building one elsewhere and copying it in.
         */
        @Override
        public Pointcut addNewPointcut() {
            synchronized (monitor()) {
                check_orphaned();
                Pointcut target = null;
                target = (Pointcut) get_store().add_element_user(POINTCUT$4);
                return target;
            }
        }

        /**
         * Deletes the i-th pointcut and shifts every later one down by one index, so a loop
         * removing several by index must run from the highest index down. An object obtained
         * earlier for the removed element is then detached, and its accessors throw through
         * check_orphaned().
         */
        @Override
        public void removePointcut(int i) {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(POINTCUT$4, i);
            }
        }

        /**
         * Reads the aspectid attribute as text, or null when the attribute is missing.
         */
        public String getAspectid() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // An attribute name is unique within its element, so the lookup takes no index,
                // unlike the element lookups above.
                target = (SimpleValue) get_store().find_attribute_user(ASPECTID$6);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Returns the attribute's typed node, or null when absent; a value set on that node
         * changes the attribute in place.
         */
        public XmlString xgetAspectid() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(ASPECTID$6);
                return target;
            }
        }

        /**
         * An attribute occurs at most once, so presence is a null test here rather than the
         * element count used by isSetDescription.
         */
        public boolean isSetAspectid() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(ASPECTID$6) != null;
            }
        }

        /**
         * Creates the attribute on first use and overwrites its value on later calls, so the
         * aspect never carries two aspectid attributes.
         */
        public void setAspectid(String aspectid) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(ASPECTID$6);
                if (target == null) {
                    target = (SimpleValue) get_store().add_attribute_user(ASPECTID$6);
                }
                target.setStringValue(aspectid);
            }
        }

        /**
         * Typed counterpart of setAspectid; the value of the given XmlString is copied into this
         * aspect's attribute.
         */
        public void xsetAspectid(XmlString aspectid) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(ASPECTID$6);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(ASPECTID$6);
                }
                target.set(aspectid);
            }
        }

        /**
         * Removes the aspectid attribute, after which isSetAspectid reports false and getAspectid
         * returns null.
         */
        public void unsetAspectid() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(ASPECTID$6);
            }
        }

        /**
         * An XML pointcut element.
         * <br/>This is a complex type.
         */
        public static class PointcutImpl extends XmlComplexContentImpl implements Pointcut {
            /**
             * Properties Declarations
             */
            private static final QName ENABLED$0 = new QName("http://www.bralatro.com/aspect", "enabled");
            /**
             * Each class declares its own constants for names such as enabled, description and
             * label, even where another class uses the same name, so a change to the namespace or
             * a local name must be made in every class that declares it.
             */
            private static final QName DESCRIPTION$2 = new QName("http://www.bralatro.com/aspect", "description");
            private static final QName LABEL$4 = new QName("http://www.bralatro.com/aspect", "label");
            private static final QName POINTCUTTYPE$6 = new QName("http://www.bralatro.com/aspect", "pointcutType");
            private static final QName ANCHORNAME$8 = new QName("http://www.bralatro.com/aspect", "anchorName");
            /**
             * pointcutOccurrences is held and returned as plain text; nothing in this class parses
             * it as a number, so any conversion or range check is left to the caller.
             */
            private static final QName POINTCUTOCCURRENCES$10 = new QName("http://www.bralatro.com/aspect", "pointcutOccurrences");
            private static final QName POINTCUTENCLOSINGCLASS$12 = new QName("http://www.bralatro.com/aspect", "pointcutEnclosingClass");
            private static final QName POINTCUTENCLOSINGMETHOD$14 = new QName("http://www.bralatro.com/aspect", "pointcutEnclosingMethod");
            /**
             * pointcutDetails, like the enclosing class and method names above, is a repeating
             * child served by array and List methods, while enabled, description, label,
             * pointcutType, anchorName and pointcutOccurrences are read and written at index 0
             * only.
             */
            private static final QName POINTCUTDETAILS$16 = new QName("http://www.bralatro.com/aspect", "pointcutDetails");
            private static final QName POINTCUTMODIFIER$18 = new QName("http://www.bralatro.com/aspect", "pointcutModifier");

            /**
             * Stores the schema type in the base class; every field of the pointcut lives in the
             * store reached through get_store().
             */
            public PointcutImpl(SchemaType st) {
                super(st);
            }

            /**
             * Same rule as the aspect's flag: a pointcut without an enabled element reads as
             * false, so use xgetEnabled to learn whether the element exists at all.
             */
            @Override
            public boolean getEnabled() {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(ENABLED$0, 0);
                    if (target == null) {
                        return false;
                    }
                    return target.getBooleanValue();
                }
            }

            /**
             * A null result here, unlike the false from getEnabled, shows that the pointcut has no
             * enabled element.
             */
            @Override
            public XmlBoolean xgetEnabled() {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlBoolean target = null;
                    target = (XmlBoolean) get_store().find_element_user(ENABLED$0, 0);
                    return target;
                }
            }

            /**
             * Find-or-create keeps one enabled child per pointcut; this class has no unset for
             * enabled, so the element stays once created.
             */
            @Override
            public void setEnabled(boolean enabled) {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(ENABLED$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(ENABLED$0);
                    }
                    target.setBooleanValue(enabled);
                }
            }

            /**
             * Copies a typed boolean value into this pointcut's own enabled element, creating that
             * element first when it is missing.
             */
            @Override
            public void xsetEnabled(XmlBoolean enabled) {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlBoolean target = null;
                    target = (XmlBoolean) get_store().find_element_user(ENABLED$0, 0);
                    if (target == null) {
                        target = (XmlBoolean) get_store().add_element_user(ENABLED$0);
                    }
                    target.set(enabled);
                }
            }

            /**
             * This description is the pointcut's own child, separate from the aspect's
             * description; null means the pointcut has none, while an empty element gives an empty
             * string.
             */
            @Override
            public String getDescription() {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Hands back the live typed description node, or null, so a caller can read or replace
             * the value without converting through String.
             */
            @Override
            public XmlString xgetDescription() {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                    return target;
                }
            }

            /**
             * True as soon as the pointcut holds one description child or more.
             */
            @Override
            public boolean isSetDescription() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(DESCRIPTION$2) != 0;
                }
            }

            /**
             * Overwrites the first description or creates it when missing; a second description
             * element is never added by this method.
             */
            @Override
            public void setDescription(String description) {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(DESCRIPTION$2);
                    }
                    target.setStringValue(description);
                }
            }

            /**
             * Copies the given XmlString's value into the pointcut's description, creating the
             * element on first use.
             */
            @Override
            public void xsetDescription(XmlString description) {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(DESCRIPTION$2);
                    }
                    target.set(description);
                }
            }

            /**
             * Removes only the description at index 0, so a pointcut whose XML held two
             * descriptions still reports isSetDescription as true afterwards.
             */
            @Override
            public void unsetDescription() {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(DESCRIPTION$2, 0);
                }
            }

            /**
             * Returns the label text, null when no label element exists; use isSetLabel to tell a
             * missing label from an empty one.
             */
            @Override
            public String getLabel() {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(LABEL$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * The returned node belongs to this pointcut's tree; changing it changes the document,
             * and null means there is no label.
             */
            @Override
            public XmlString xgetLabel() {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(LABEL$4, 0);
                    return target;
                }
            }

            /**
             * Presence test by counting label children, true for any count above zero.
             */
            @Override
            public boolean isSetLabel() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(LABEL$4) != 0;
                }
            }

            /**
             * Sets the label text, creating the label element only when the pointcut has none yet.
             */
            @Override
            public void setLabel(String label) {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(LABEL$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(LABEL$4);
                    }
                    target.setStringValue(label);
                }
            }

            /**
             * Typed setter for the label; set() copies the argument's value, leaving the argument
             * unattached.
             */
            @Override
            public void xsetLabel(XmlString label) {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(LABEL$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(LABEL$4);
                    }
                    target.set(label);
                }
            }

            /**
             * Removes the first label element; with a single label, getLabel then returns null and
             * isSetLabel returns false.
             */
            @Override
            public void unsetLabel() {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(LABEL$4, 0);
                }
            }

            /**
             * pointcutType is returned as free text; no check against a set of allowed values is
             * made here.
             */
            @Override
            public String getPointcutType() {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(POINTCUTTYPE$6, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Returns the typed pointcutType node, or null when the element is missing.
             */
            @Override
            public XmlString xgetPointcutType() {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(POINTCUTTYPE$6, 0);
                    return target;
                }
            }

            /**
             * True when at least one pointcutType child exists.
             */
            @Override
            public boolean isSetPointcutType() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(POINTCUTTYPE$6) != 0;
                }
            }

            /**
             * Creates or overwrites the single pointcutType element; the text is stored as given,
             * with no validation in this method.
             */
            @Override
            public void setPointcutType(String pointcutType) {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(POINTCUTTYPE$6, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(POINTCUTTYPE$6);
                    }
                    target.setStringValue(pointcutType);
                }
            }

            /**
             * Copies a typed value into the pointcutType element, creating it first when needed.
             */
            @Override
            public void xsetPointcutType(XmlString pointcutType) {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(POINTCUTTYPE$6, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(POINTCUTTYPE$6);
                    }
                    target.set(pointcutType);
                }
            }

            /**
             * Drops the first pointcutType element so that isSetPointcutType turns false for a
             * pointcut that held one.
             */
            @Override
            public void unsetPointcutType() {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(POINTCUTTYPE$6, 0);
                }
            }

            /**
             * Returns the anchorName text, null when the pointcut has no anchorName child.
             */
            @Override
            public String getAnchorName() {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(ANCHORNAME$8, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            @Override
            public XmlString xgetAnchorName() {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(ANCHORNAME$8, 0);
                    return target;
                }
            }

            /**
             * Counts anchorName children; one or more gives true.
             */
            @Override
            public boolean isSetAnchorName() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(ANCHORNAME$8) != 0;
                }
            }

            /**
             * Find-or-create followed by a text write, so calling this twice with different names
             * leaves one element holding the second name.
             */
            @Override
            public void setAnchorName(String anchorName) {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(ANCHORNAME$8, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(ANCHORNAME$8);
                    }
                    target.setStringValue(anchorName);
                }
            }

            @Override
            public void xsetAnchorName(XmlString anchorName) {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(ANCHORNAME$8, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(ANCHORNAME$8);
                    }
                    target.set(anchorName);
                }
            }

            /**
             * Removes the anchorName at index 0 only.
             */
            @Override
            public void unsetAnchorName() {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(ANCHORNAME$8, 0);
                }
            }

            /**
             * The value comes back exactly as written in the XML, e.g. the text "3" stays the
             * string "3" and is not turned into an int.
             */
            @Override
            public String getPointcutOccurrences() {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(POINTCUTOCCURRENCES$10, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            @Override
            public XmlString xgetPointcutOccurrences() {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(POINTCUTOCCURRENCES$10, 0);
                    return target;
                }
            }

            @Override
            public boolean isSetPointcutOccurrences() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(POINTCUTOCCURRENCES$10) != 0;
                }
            }

            /**
             * Stores the occurrences text unchanged; callers that need a number must format it
             * themselves before calling and parse it after reading.
             */
            @Override
            public void setPointcutOccurrences(String pointcutOccurrences) {
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(POINTCUTOCCURRENCES$10, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(POINTCUTOCCURRENCES$10);
                    }
                    target.setStringValue(pointcutOccurrences);
                }
            }

            @Override
            public void xsetPointcutOccurrences(XmlString pointcutOccurrences) {
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(POINTCUTOCCURRENCES$10, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(POINTCUTOCCURRENCES$10);
                    }
                    target.set(pointcutOccurrences);
                }
            }

            /**
             * Removes the first pointcutOccurrences child, after which getPointcutOccurrences
             * returns null for a pointcut that held one.
             */
            @Override
            public void unsetPointcutOccurrences() {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(POINTCUTOCCURRENCES$10, 0);
                }
            }

            /**
             * Live List view over the enclosing-class children, built the same way as the aspect's
             * pointcut list; every operation goes through the positional enclosing-class methods,
             * so the view never holds stale data.
             */
            @Override
            public List<PointcutEnclosingClass> getPointcutEnclosingClassList() {
                synchronized (monitor()) {
                    check_orphaned();
                    final class PointcutEnclosingClassList extends AbstractList<PointcutEnclosingClass> {
                        /**
                         * get fails with IndexOutOfBoundsException for an index that has no
                         * enclosing-class element, as getPointcutEnclosingClassArray(i) throws.
                         */
                        @Override
                        public PointcutEnclosingClass get(int i) {
                            return getPointcutEnclosingClassArray(i);
                        }

                        @Override
                        public PointcutEnclosingClass set(int i, PointcutEnclosingClass o) {
                            // Reads the element at i first so that set can return it, then
                            // overwrites it in place through setPointcutEnclosingClassArray(i, o).
                            PointcutEnclosingClass old = getPointcutEnclosingClassArray(i);
                            setPointcutEnclosingClassArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, PointcutEnclosingClass o) {
                            // Inserts an empty enclosing-class element at i and copies o into it;
                            // add(o), inherited from AbstractList, appends by passing size() as i.
                            insertNewPointcutEnclosingClass(i).set(o);
                        }

                        @Override
                        public PointcutEnclosingClass remove(int i) {
                            // Removing index 1 of two enclosing-class elements leaves one, and the
                            // element that was at index 0 keeps its place.
                            PointcutEnclosingClass old = getPointcutEnclosingClassArray(i);
                            removePointcutEnclosingClass(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            // Recounted from the store on each call so the inherited iterator
                            // stops at the current number of children.
                            return sizeOfPointcutEnclosingClassArray();
                        }
                    }
                    ;
                    return new PointcutEnclosingClassList();
                }
            }

            /**
             * Snapshot of the enclosing-class children in document order; later inserts or
             * removals do not change the array's length, though edits through its entries reach
             * the document.
             */
            @Override
            public PointcutEnclosingClass[] getPointcutEnclosingClassArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List targetList = new ArrayList();
                    get_store().find_all_element_users(POINTCUTENCLOSINGCLASS$12, targetList);
                    // An array sized to the list is filled in place by toArray, giving an empty
                    // array, not null, when the pointcut has no enclosing class.
                    PointcutEnclosingClass[] result = new PointcutEnclosingClass[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Positional read counting only enclosing-class children; the store's null for a
             * missing index becomes IndexOutOfBoundsException.
             */
            @Override
            public PointcutEnclosingClass getPointcutEnclosingClassArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingClass target = null;
                    target = (PointcutEnclosingClass) get_store().find_element_user(POINTCUTENCLOSINGCLASS$12, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Counts only pointcutEnclosingClass children, whatever other children the pointcut
             * has.
             */
            @Override
            public int sizeOfPointcutEnclosingClassArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(POINTCUTENCLOSINGCLASS$12);
                }
            }

            /**
             * After this call the enclosing-class children match the array in number, order and
             * content; e.g. an array of two given to a pointcut with none leaves it with two.
             */
            @Override
            public void setPointcutEnclosingClassArray(PointcutEnclosingClass[] array) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(array, POINTCUTENCLOSINGCLASS$12);
                }
            }

            /**
             * Overwrites an existing enclosing-class element and throws when index i has no
             * element, so it cannot be used to append.
             */
            @Override
            public void setPointcutEnclosingClassArray(int i, PointcutEnclosingClass value) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingClass target = null;
                    target = (PointcutEnclosingClass) get_store().find_element_user(POINTCUTENCLOSINGCLASS$12, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(value);
                }
            }

            /**
             * Inserts an empty enclosing-class element before the one now at i; with two,
             * inserting at 0 makes the new element first and moves the old ones to 1 and 2.
             */
            @Override
            public PointcutEnclosingClass insertNewPointcutEnclosingClass(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingClass target = null;
                    target = (PointcutEnclosingClass) get_store().insert_element_user(POINTCUTENCLOSINGCLASS$12, i);
                    return target;
                }
            }

            /**
             * Appends an empty enclosing-class element after the existing ones and returns it for
             * filling in.
             */
            @Override
            public PointcutEnclosingClass addNewPointcutEnclosingClass() {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingClass target = null;
                    target = (PointcutEnclosingClass) get_store().add_element_user(POINTCUTENCLOSINGCLASS$12);
                    return target;
                }
            }

            /**
             * Deletes the i-th enclosing-class element; later ones shift down, and objects held
             * for the removed one become detached.
             */
            @Override
            public void removePointcutEnclosingClass(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(POINTCUTENCLOSINGCLASS$12, i);
                }
            }

            /**
             * Live List view over the enclosing-method children, delegating each call to the
             * positional enclosing-method methods, so it reflects the store at the moment of each
             * call.
             */
            @Override
            public List<PointcutEnclosingMethod> getPointcutEnclosingMethodList() {
                synchronized (monitor()) {
                    check_orphaned();
                    final class PointcutEnclosingMethodList extends AbstractList<PointcutEnclosingMethod> {
                        /**
                         * An out-of-range index makes getPointcutEnclosingMethodArray(i) throw
                         * IndexOutOfBoundsException, so get follows the List contract.
                         */
                        @Override
                        public PointcutEnclosingMethod get(int i) {
                            return getPointcutEnclosingMethodArray(i);
                        }

                        @Override
                        public PointcutEnclosingMethod set(int i, PointcutEnclosingMethod o) {
                            // set returns the element read before the overwrite; the overwrite
                            // itself copies o's content into the element at i.
                            PointcutEnclosingMethod old = getPointcutEnclosingMethodArray(i);
                            setPointcutEnclosingMethodArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, PointcutEnclosingMethod o) {
                            // With three enclosing methods, add(x) from AbstractList calls add(3,
                            // x), which inserts an empty element at index 3 and copies x into it.
                            insertNewPointcutEnclosingMethod(i).set(o);
                        }

                        @Override
                        public PointcutEnclosingMethod remove(int i) {
                            // The element is read before deletion so it can be returned; later
                            // enclosing methods then move down one index.
                            PointcutEnclosingMethod old = getPointcutEnclosingMethodArray(i);
                            removePointcutEnclosingMethod(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            // The count is read from the store each time, so the view's size
                            // follows any change made through this pointcut.
                            return sizeOfPointcutEnclosingMethodArray();
                        }
                    }
                    ;
                    return new PointcutEnclosingMethodList();
                }
            }

            /**
             * Returns the enclosing-method children as an array in document order, empty rather
             * than null when there are none.
             */
            @Override
            public PointcutEnclosingMethod[] getPointcutEnclosingMethodArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List targetList = new ArrayList();
                    // find_all_element_users gathers every pointcutEnclosingMethod child, in the
                    // order they appear in the XML.
                    get_store().find_all_element_users(POINTCUTENCLOSINGMETHOD$14, targetList);
                    PointcutEnclosingMethod[] result = new PointcutEnclosingMethod[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Returns the i-th enclosing method, counting only enclosing-method children.
             */
            @Override
            public PointcutEnclosingMethod getPointcutEnclosingMethodArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingMethod target = null;
                    target = (PointcutEnclosingMethod) get_store().find_element_user(POINTCUTENCLOSINGMETHOD$14, i);
                    // A missing index, e.g. 1 when only one enclosing method exists, is reported
                    // as IndexOutOfBoundsException instead of a null result.
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Counts only pointcutEnclosingMethod children.
             */
            @Override
            public int sizeOfPointcutEnclosingMethodArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(POINTCUTENCLOSINGMETHOD$14);
                }
            }

            /**
             * Makes the enclosing-method children match the array; a pointcut holding four and
             * given an array of two ends with two, in array order.
             */
            @Override
            public void setPointcutEnclosingMethodArray(PointcutEnclosingMethod[] array) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(array, POINTCUTENCLOSINGMETHOD$14);
                }
            }

            /**
             * Copies value into the existing element at i; an index with no element throws, so
             * appending needs insertNewPointcutEnclosingMethod or addNewPointcutEnclosingMethod.
             */
            @Override
            public void setPointcutEnclosingMethodArray(int i, PointcutEnclosingMethod value) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingMethod target = null;
                    target = (PointcutEnclosingMethod) get_store().find_element_user(POINTCUTENCLOSINGMETHOD$14, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(value);
                }
            }

            /**
             * Inserts an empty enclosing-method element before the current i-th one and returns
             * it; later elements move up one index.
             */
            @Override
            public PointcutEnclosingMethod insertNewPointcutEnclosingMethod(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingMethod target = null;
                    target = (PointcutEnclosingMethod) get_store().insert_element_user(POINTCUTENCLOSINGMETHOD$14, i);
                    return target;
                }
            }

            /**
             * Appends an empty enclosing-method element and returns its live object.
             */
            @Override
            public PointcutEnclosingMethod addNewPointcutEnclosingMethod() {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutEnclosingMethod target = null;
                    target = (PointcutEnclosingMethod) get_store().add_element_user(POINTCUTENCLOSINGMETHOD$14);
                    return target;
                }
            }

            /**
             * Removes the i-th enclosing method; indices of later ones drop by one, so remove from
             * the highest index down when deleting several.
             */
            @Override
            public void removePointcutEnclosingMethod(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(POINTCUTENCLOSINGMETHOD$14, i);
                }
            }

            /**
             * Live List view over the details children; each operation calls the positional
             * details methods, which lock and check for orphaning on every call.
             */
            @Override
            public List<PointcutDetails> getPointcutDetailsList() {
                synchronized (monitor()) {
                    check_orphaned();
                    final class PointcutDetailsList extends AbstractList<PointcutDetails> {
                        /**
                         * get fails with IndexOutOfBoundsException when getPointcutDetailsArray(i)
                         * finds no element at i.
                         */
                        @Override
                        public PointcutDetails get(int i) {
                            return getPointcutDetailsArray(i);
                        }

                        @Override
                        public PointcutDetails set(int i, PointcutDetails o) {
                            // The element at i is read first so set can return it; the overwrite
                            // that follows copies o's content into that same stored element.
                            PointcutDetails old = getPointcutDetailsArray(i);
                            setPointcutDetailsArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, PointcutDetails o) {
                            // Inserts an empty details element at i and copies o into it; add(o)
                            // appends because AbstractList passes size() as i.
                            insertNewPointcutDetails(i).set(o);
                        }

                        @Override
                        public PointcutDetails remove(int i) {
                            // With details at 0, 1 and 2, remove(1) returns the middle element and
                            // the one at 2 becomes index 1.
                            PointcutDetails old = getPointcutDetailsArray(i);
                            removePointcutDetails(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            // Recounted from the store on each call, so the view's size matches
                            // the current number of details children.
                            return sizeOfPointcutDetailsArray();
                        }
                    }
                    ;
                    return new PointcutDetailsList();
                }
            }

            /**
             * Snapshot array of the details children in document order; its length does not follow
             * later changes.
             */
            @Override
            public PointcutDetails[] getPointcutDetailsArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List targetList = new ArrayList();
                    get_store().find_all_element_users(POINTCUTDETAILS$16, targetList);
                    // Sizing the array exactly lets toArray fill it in place; no details children
                    // give an empty array.
                    PointcutDetails[] result = new PointcutDetails[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Returns the i-th details child, counting only pointcutDetails elements.
             */
            @Override
            public PointcutDetails getPointcutDetailsArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutDetails target = null;
                    target = (PointcutDetails) get_store().find_element_user(POINTCUTDETAILS$16, i);
                    // The store's null for a missing index becomes IndexOutOfBoundsException, e.g.
                    // index 0 on a pointcut with no details.
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Counts pointcutDetails children only.
             */
            @Override
            public int sizeOfPointcutDetailsArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(POINTCUTDETAILS$16);
                }
            }

            /**
             * Afterwards the details children match the array in number, order and content; an
             * empty array leaves the pointcut with no details.
             */
            @Override
            public void setPointcutDetailsArray(PointcutDetails[] array) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(array, POINTCUTDETAILS$16);
                }
            }

            /**
             * Overwrites the details element at i and throws when it does not exist, so this never
             * appends.
             */
            @Override
            public void setPointcutDetailsArray(int i, PointcutDetails value) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutDetails target = null;
                    target = (PointcutDetails) get_store().find_element_user(POINTCUTDETAILS$16, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(value);
                }
            }

            /**
             * Inserts an empty details element before the one now at i; the list view's add passes
             * size() here to append.
             */
            @Override
            public PointcutDetails insertNewPointcutDetails(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutDetails target = null;
                    target = (PointcutDetails) get_store().insert_element_user(POINTCUTDETAILS$16, i);
                    return target;
                }
            }

            /**
             * Appends an empty details element and returns it for the caller to fill in.
             */
            @Override
            public PointcutDetails addNewPointcutDetails() {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutDetails target = null;
                    target = (PointcutDetails) get_store().add_element_user(POINTCUTDETAILS$16);
                    return target;
                }
            }

            /**
             * Deletes the i-th details element; later ones shift down, and objects held for the
             * deleted one become detached.
             */
            @Override
            public void removePointcutDetails(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(POINTCUTDETAILS$16, i);
                }
            }

            /**
             * Live List view over the modifier children, delegating each call to the positional
             * modifier methods; no modifiers are copied into the view.
             */
            @Override
            public List<PointcutModifier> getPointcutModifierList() {
                synchronized (monitor()) {
                    check_orphaned();
                    final class PointcutModifierList extends AbstractList<PointcutModifier> {
                        /**
                         * An index with no modifier makes getPointcutModifierArray(i) throw, so
                         * get reports IndexOutOfBoundsException.
                         */
                        @Override
                        public PointcutModifier get(int i) {
                            return getPointcutModifierArray(i);
                        }

                        @Override
                        public PointcutModifier set(int i, PointcutModifier o) {
                            // Reads the modifier at i, then overwrites it in place with o's
                            // content through setPointcutModifierArray.
                            PointcutModifier old = getPointcutModifierArray(i);
                            setPointcutModifierArray(i, o);
                            return old;
                        }

                        @Override
                        public void add(int i, PointcutModifier o) {
                            // Inserts an empty modifier at i and copies o into it, including any
                            // nested lists o carries.
                            insertNewPointcutModifier(i).set(o);
                        }

                        @Override
                        public PointcutModifier remove(int i) {
                            // The modifier is read before removal so it can be returned; later
                            // modifiers then move down one index.
                            PointcutModifier old = getPointcutModifierArray(i);
                            removePointcutModifier(i);
                            return old;
                        }

                        @Override
                        public int size() {
                            // Recounted each call from the store, so iteration stops at the
                            // current number of modifiers.
                            return sizeOfPointcutModifierArray();
                        }
                    }
                    ;
                    return new PointcutModifierList();
                }
            }

            /**
             * Array of the modifier children in document order, fixed in length at the time of the
             * call; entries are live nodes.
             */
            @Override
            public PointcutModifier[] getPointcutModifierArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List targetList = new ArrayList();
                    get_store().find_all_element_users(POINTCUTMODIFIER$18, targetList);
                    // An exactly sized array is filled in place by toArray; a pointcut without
                    // modifiers yields an empty array.
                    PointcutModifier[] result = new PointcutModifier[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Returns the i-th modifier, counting only pointcutModifier children.
             */
            @Override
            public PointcutModifier getPointcutModifierArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutModifier target = null;
                    target = (PointcutModifier) get_store().find_element_user(POINTCUTMODIFIER$18, i);
                    // Asking for index 3 when three modifiers exist (indices 0 to 2) finds nothing
                    // and throws IndexOutOfBoundsException.
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Counts pointcutModifier children only.
             */
            @Override
            public int sizeOfPointcutModifierArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(POINTCUTMODIFIER$18);
                }
            }

            /**
             * After this call the modifiers match the array in number, order and content, nested
             * lists included.
             */
            @Override
            public void setPointcutModifierArray(PointcutModifier[] array) {
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(array, POINTCUTMODIFIER$18);
                }
            }

            /**
             * Overwrites the whole content of the modifier at i, nested lists included; a missing
             * index throws.
             */
            @Override
            public void setPointcutModifierArray(int i, PointcutModifier value) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutModifier target = null;
                    target = (PointcutModifier) get_store().find_element_user(POINTCUTMODIFIER$18, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(value);
                }
            }

            /**
             * Inserts an empty modifier before the current i-th one and returns it; with one
             * modifier, inserting at 0 moves the old one to index 1.
             */
            @Override
            public PointcutModifier insertNewPointcutModifier(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutModifier target = null;
                    target = (PointcutModifier) get_store().insert_element_user(POINTCUTMODIFIER$18, i);
                    return target;
                }
            }

            /**
             * Appends an empty modifier and returns its live object, whose nested lists start
             * empty.
             */
            @Override
            public PointcutModifier addNewPointcutModifier() {
                synchronized (monitor()) {
                    check_orphaned();
                    PointcutModifier target = null;
                    target = (PointcutModifier) get_store().add_element_user(POINTCUTMODIFIER$18);
                    return target;
                }
            }

            /**
             * Deletes the i-th modifier along with everything nested in it; later modifiers shift
             * down one index.
             */
            @Override
            public void removePointcutModifier(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(POINTCUTMODIFIER$18, i);
                }
            }

            /**
             * An XML pointcutEnclosingClass element.
             * <br/>This is a complex type.
             */
            public static class PointcutEnclosingClassImpl extends XmlComplexContentImpl implements PointcutEnclosingClass {
                /**
                 * Properties Declarations
                 */
                private static final QName NAME$0 = new QName("http://www.bralatro.com/aspect", "name");

                /**
                 * The enclosing-class element keeps only its name child in the store; the
                 * constructor just records the schema type.
                 */
                public PointcutEnclosingClassImpl(SchemaType st) {
                    super(st);
                }

                /**
                 * Returns the enclosing class name text, null when the element has no name child.
                 */
                @Override
                public String getName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Typed name node, or null; writes through it change this enclosing-class element.
                 */
                @Override
                public XmlString xgetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(NAME$0, 0);
                        return target;
                    }
                }

                /**
                 * True when the element holds one or more name children.
                 */
                @Override
                public boolean isSetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(NAME$0) != 0;
                    }
                }

                /**
                 * Creates the name child on first use and overwrites it after, so the element
                 * keeps one name.
                 */
                @Override
                public void setName(String name) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(NAME$0);
                        }
                        target.setStringValue(name);
                    }
                }

                /**
                 * Copies a typed value into the name child, creating the child when missing.
                 */
                @Override
                public void xsetName(XmlString name) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(NAME$0, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(NAME$0);
                        }
                        target.set(name);
                    }
                }

                /**
                 * Removes the first name child; with one name, getName then returns null.
                 */
                @Override
                public void unsetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(NAME$0, 0);
                    }
                }
            }

            /**
             * An XML pointcutEnclosingMethod element.
             * <br/>This is a complex type.
             */
            public static class PointcutEnclosingMethodImpl extends XmlComplexContentImpl implements PointcutEnclosingMethod {
                /**
                 * Properties Declarations
                 */
                private static final QName NAME$0 = new QName("http://www.bralatro.com/aspect", "name");
                /**
                 * returntype and parameters are single text children like name; each is read and
                 * written at index 0 only.
                 */
                private static final QName RETURNTYPE$2 = new QName("http://www.bralatro.com/aspect", "returntype");
                private static final QName PARAMETERS$4 = new QName("http://www.bralatro.com/aspect", "parameters");

                /**
                 * The enclosing-method element's name, return type and parameters live in the
                 * store; only the schema type is passed here.
                 */
                public PointcutEnclosingMethodImpl(SchemaType st) {
                    super(st);
                }

                /**
                 * Returns the method name text, null when the name child is absent.
                 */
                @Override
                public String getName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(NAME$0, 0);
                        return target;
                    }
                }

                /**
                 * Counts name children; any above zero gives true.
                 */
                @Override
                public boolean isSetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(NAME$0) != 0;
                    }
                }

                /**
                 * Find-or-create then write, so repeated calls replace the name instead of adding
                 * a second one.
                 */
                @Override
                public void setName(String name) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(NAME$0);
                        }
                        target.setStringValue(name);
                    }
                }

                @Override
                public void xsetName(XmlString name) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(NAME$0, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(NAME$0);
                        }
                        target.set(name);
                    }
                }

                /**
                 * Removes the name child at index 0.
                 */
                @Override
                public void unsetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(NAME$0, 0);
                    }
                }

                /**
                 * Returns the return type as stored text, null when absent; no type resolution
                 * happens here.
                 */
                @Override
                public String getReturntype() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(RETURNTYPE$2, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetReturntype() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(RETURNTYPE$2, 0);
                        return target;
                    }
                }

                /**
                 * Presence test for returntype by element count.
                 */
                @Override
                public boolean isSetReturntype() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(RETURNTYPE$2) != 0;
                    }
                }

                /**
                 * Creates or overwrites the single returntype child with the given text.
                 */
                @Override
                public void setReturntype(String returntype) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(RETURNTYPE$2, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(RETURNTYPE$2);
                        }
                        target.setStringValue(returntype);
                    }
                }

                @Override
                public void xsetReturntype(XmlString returntype) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(RETURNTYPE$2, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(RETURNTYPE$2);
                        }
                        target.set(returntype);
                    }
                }

                /**
                 * Removes the first returntype child, after which getReturntype returns null for
                 * an element that held one.
                 */
                @Override
                public void unsetReturntype() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(RETURNTYPE$2, 0);
                    }
                }

                /**
                 * All parameters come back as one string, exactly as stored in the single
                 * parameters child; splitting it into parts is left to the caller.
                 */
                @Override
                public String getParameters() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(PARAMETERS$4, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetParameters() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(PARAMETERS$4, 0);
                        return target;
                    }
                }

                /**
                 * True when a parameters child exists; an empty parameters element still counts as
                 * set.
                 */
                @Override
                public boolean isSetParameters() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(PARAMETERS$4) != 0;
                    }
                }

                /**
                 * Replaces the whole parameters string in one write, creating the element first
                 * when missing.
                 */
                @Override
                public void setParameters(String parameters) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(PARAMETERS$4, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(PARAMETERS$4);
                        }
                        target.setStringValue(parameters);
                    }
                }

                @Override
                public void xsetParameters(XmlString parameters) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(PARAMETERS$4, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(PARAMETERS$4);
                        }
                        target.set(parameters);
                    }
                }

                /**
                 * Removes the first parameters child.
                 */
                @Override
                public void unsetParameters() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(PARAMETERS$4, 0);
                    }
                }
            }

            /**
             * An XML pointcutDetails element.
             * <br/>This is a complex type.
             */
            public static class PointcutDetailsImpl extends XmlComplexContentImpl implements PointcutDetails {
                /**
                 * Properties Declarations
                 */
                private static final QName POINTCUTELEMENTRETURNTYPE$0 = new QName("http://www.bralatro.com/aspect", "pointcutElementReturnType");
                private static final QName POINTCUTELEMENTNAME$2 = new QName("http://www.bralatro.com/aspect", "pointcutElementName");
                private static final QName POINTCUTELEMENTTYPE$4 = new QName("http://www.bralatro.com/aspect", "pointcutElementType");
                /**
                 * Position, like the other details fields, is stored as text; nothing in this
                 * class reads it as a number.
                 */
                private static final QName POINTCUTELEMENTPOSITION$6 = new QName("http://www.bralatro.com/aspect", "pointcutElementPosition");
                private static final QName POINTCUTELEMENTARGUMENTS$8 = new QName("http://www.bralatro.com/aspect", "pointcutElementArguments");

                /**
                 * Five text fields, each stored as a child element, make up a details element;
                 * only the schema type is kept by the constructor.
                 */
                public PointcutDetailsImpl(SchemaType st) {
                    super(st);
                }

                /**
                 * Returns the element return type text, null when the child is absent.
                 */
                @Override
                public String getPointcutElementReturnType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTRETURNTYPE$0, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetPointcutElementReturnType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTRETURNTYPE$0, 0);
                        return target;
                    }
                }

                /**
                 * Presence test for pointcutElementReturnType by counting children.
                 */
                @Override
                public boolean isSetPointcutElementReturnType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTELEMENTRETURNTYPE$0) != 0;
                    }
                }

                /**
                 * Creates the child on first use, then overwrites its text on later calls.
                 */
                @Override
                public void setPointcutElementReturnType(String pointcutElementReturnType) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTRETURNTYPE$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(POINTCUTELEMENTRETURNTYPE$0);
                        }
                        target.setStringValue(pointcutElementReturnType);
                    }
                }

                @Override
                public void xsetPointcutElementReturnType(XmlString pointcutElementReturnType) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTRETURNTYPE$0, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(POINTCUTELEMENTRETURNTYPE$0);
                        }
                        target.set(pointcutElementReturnType);
                    }
                }

                /**
                 * Removes the first pointcutElementReturnType child.
                 */
                @Override
                public void unsetPointcutElementReturnType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTELEMENTRETURNTYPE$0, 0);
                    }
                }

                /**
                 * Returns the element name text, null when absent, an empty string when present
                 * but empty.
                 */
                @Override
                public String getPointcutElementName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTNAME$2, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetPointcutElementName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTNAME$2, 0);
                        return target;
                    }
                }

                /**
                 * True when one or more pointcutElementName children exist.
                 */
                @Override
                public boolean isSetPointcutElementName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTELEMENTNAME$2) != 0;
                    }
                }

                /**
                 * Find-or-create keeps a single pointcutElementName child.
                 */
                @Override
                public void setPointcutElementName(String pointcutElementName) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTNAME$2, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(POINTCUTELEMENTNAME$2);
                        }
                        target.setStringValue(pointcutElementName);
                    }
                }

                @Override
                public void xsetPointcutElementName(XmlString pointcutElementName) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTNAME$2, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(POINTCUTELEMENTNAME$2);
                        }
                        target.set(pointcutElementName);
                    }
                }

                @Override
                public void unsetPointcutElementName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTELEMENTNAME$2, 0);
                    }
                }

                /**
                 * Returns the element type text as stored, null when absent.
                 */
                @Override
                public String getPointcutElementType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTTYPE$4, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetPointcutElementType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTTYPE$4, 0);
                        return target;
                    }
                }

                /**
                 * Presence test for pointcutElementType.
                 */
                @Override
                public boolean isSetPointcutElementType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTELEMENTTYPE$4) != 0;
                    }
                }

                /**
                 * Creates or overwrites the pointcutElementType child.
                 */
                @Override
                public void setPointcutElementType(String pointcutElementType) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTTYPE$4, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(POINTCUTELEMENTTYPE$4);
                        }
                        target.setStringValue(pointcutElementType);
                    }
                }

                @Override
                public void xsetPointcutElementType(XmlString pointcutElementType) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTTYPE$4, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(POINTCUTELEMENTTYPE$4);
                        }
                        target.set(pointcutElementType);
                    }
                }

                /**
                 * Removes the pointcutElementType at index 0.
                 */
                @Override
                public void unsetPointcutElementType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTELEMENTTYPE$4, 0);
                    }
                }

                /**
                 * The position comes back as a string; e.g. stored text "2" returns "2", and
                 * converting it is up to the caller.
                 */
                @Override
                public String getPointcutElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTPOSITION$6, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetPointcutElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTPOSITION$6, 0);
                        return target;
                    }
                }

                @Override
                public boolean isSetPointcutElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTELEMENTPOSITION$6) != 0;
                    }
                }

                /**
                 * Stores the position text unchanged; a caller holding an int must turn it into
                 * text first.
                 */
                @Override
                public void setPointcutElementPosition(String pointcutElementPosition) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTPOSITION$6, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(POINTCUTELEMENTPOSITION$6);
                        }
                        target.setStringValue(pointcutElementPosition);
                    }
                }

                @Override
                public void xsetPointcutElementPosition(XmlString pointcutElementPosition) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTPOSITION$6, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(POINTCUTELEMENTPOSITION$6);
                        }
                        target.set(pointcutElementPosition);
                    }
                }

                /**
                 * Removes the first pointcutElementPosition child.
                 */
                @Override
                public void unsetPointcutElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTELEMENTPOSITION$6, 0);
                    }
                }

                /**
                 * Returns all element arguments as one string from a single child, null when
                 * absent.
                 */
                @Override
                public String getPointcutElementArguments() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTARGUMENTS$8, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetPointcutElementArguments() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTARGUMENTS$8, 0);
                        return target;
                    }
                }

                /**
                 * True when a pointcutElementArguments child exists.
                 */
                @Override
                public boolean isSetPointcutElementArguments() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTELEMENTARGUMENTS$8) != 0;
                    }
                }

                /**
                 * Replaces the whole arguments string in one write, creating the child first if
                 * needed.
                 */
                @Override
                public void setPointcutElementArguments(String pointcutElementArguments) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(POINTCUTELEMENTARGUMENTS$8, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(POINTCUTELEMENTARGUMENTS$8);
                        }
                        target.setStringValue(pointcutElementArguments);
                    }
                }

                @Override
                public void xsetPointcutElementArguments(XmlString pointcutElementArguments) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(POINTCUTELEMENTARGUMENTS$8, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(POINTCUTELEMENTARGUMENTS$8);
                        }
                        target.set(pointcutElementArguments);
                    }
                }

                /**
                 * Removes the first pointcutElementArguments child.
                 */
                @Override
                public void unsetPointcutElementArguments() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTELEMENTARGUMENTS$8, 0);
                    }
                }
            }

            /**
             * An XML pointcutModifier element.
             * <br/>This is a complex type.
             */
            public static class PointcutModifierImpl extends XmlComplexContentImpl implements PointcutModifier {
                /**
                 * Properties Declarations
                 */
                private static final QName ENABLED$0 = new QName("http://www.bralatro.com/aspect", "enabled");
                private static final QName DESCRIPTION$2 = new QName("http://www.bralatro.com/aspect", "description");
                private static final QName LABEL$4 = new QName("http://www.bralatro.com/aspect", "label");
                /**
                 * enabled, description and label repeat the names used by the pointcut, but these
                 * constants are separate and address the modifier's own children.
                 */
                private static final QName MODIFIERTYPE$6 = new QName("http://www.bralatro.com/aspect", "modifierType");
                private static final QName MODIFIERARGS$8 = new QName("http://www.bralatro.com/aspect", "modifierArgs");
                private static final QName MODIFIERELEMENTPOSITION$10 = new QName("http://www.bralatro.com/aspect", "modifierElementPosition");
                private static final QName POINTCUTMODIFIERPARAMETERS$12 = new QName("http://www.bralatro.com/aspect", "pointcutModifierParameters");
                /**
                 * modifierArgs, pointcutModifierParameters and pointcutModifierArguments are
                 * repeating children served by array and List methods; the other names are read
                 * and written at index 0.
                 */
                private static final QName POINTCUTMODIFIERARGUMENTS$14 = new QName("http://www.bralatro.com/aspect", "pointcutModifierArguments");

                /**
                 * A modifier keeps its flag, text fields and three nested lists in the store; only
                 * the schema type is recorded here.
                 */
                public PointcutModifierImpl(SchemaType st) {
                    super(st);
                }

                /**
                 * A modifier with no enabled child reads as false here, the same as one set to
                 * false; xgetEnabled returns null in the first case.
                 */
                @Override
                public boolean getEnabled() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(ENABLED$0, 0);
                        if (target == null) {
                            return false;
                        }
                        return target.getBooleanValue();
                    }
                }

                /**
                 * The typed node is null when the modifier has no enabled child, which getEnabled
                 * cannot show.
                 */
                @Override
                public XmlBoolean xgetEnabled() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean) get_store().find_element_user(ENABLED$0, 0);
                        return target;
                    }
                }

                /**
                 * Creates the enabled child on first use; this class has no unset for it, so it
                 * stays once created.
                 */
                @Override
                public void setEnabled(boolean enabled) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(ENABLED$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(ENABLED$0);
                        }
                        target.setBooleanValue(enabled);
                    }
                }

                /**
                 * Copies a typed boolean into the modifier's enabled child, creating the child
                 * first when needed.
                 */
                @Override
                public void xsetEnabled(XmlBoolean enabled) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlBoolean target = null;
                        target = (XmlBoolean) get_store().find_element_user(ENABLED$0, 0);
                        if (target == null) {
                            target = (XmlBoolean) get_store().add_element_user(ENABLED$0);
                        }
                        target.set(enabled);
                    }
                }

                /**
                 * Returns the modifier's own description, independent of the pointcut's; null
                 * means none is present.
                 */
                @Override
                public String getDescription() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetDescription() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                        return target;
                    }
                }

                /**
                 * True for one or more description children in this modifier.
                 */
                @Override
                public boolean isSetDescription() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(DESCRIPTION$2) != 0;
                    }
                }

                /**
                 * Writes the modifier description, adding the element only when none exists yet.
                 */
                @Override
                public void setDescription(String description) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(DESCRIPTION$2);
                        }
                        target.setStringValue(description);
                    }
                }

                @Override
                public void xsetDescription(XmlString description) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(DESCRIPTION$2);
                        }
                        target.set(description);
                    }
                }

                /**
                 * Removes only the first description child of this modifier.
                 */
                @Override
                public void unsetDescription() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(DESCRIPTION$2, 0);
                    }
                }

                /**
                 * Returns the modifier label, null when absent.
                 */
                @Override
                public String getLabel() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(LABEL$4, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetLabel() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(LABEL$4, 0);
                        return target;
                    }
                }

                /**
                 * Presence test for the label by element count.
                 */
                @Override
                public boolean isSetLabel() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(LABEL$4) != 0;
                    }
                }

                /**
                 * Find-or-create then write, so the modifier keeps one label.
                 */
                @Override
                public void setLabel(String label) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(LABEL$4, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(LABEL$4);
                        }
                        target.setStringValue(label);
                    }
                }

                @Override
                public void xsetLabel(XmlString label) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(LABEL$4, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(LABEL$4);
                        }
                        target.set(label);
                    }
                }

                /**
                 * Removes the first label child; getLabel then returns null when there was only
                 * one.
                 */
                @Override
                public void unsetLabel() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(LABEL$4, 0);
                    }
                }

                /**
                 * Returns the modifier type as free text; no check against a fixed set of values
                 * is made.
                 */
                @Override
                public String getModifierType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(MODIFIERTYPE$6, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetModifierType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(MODIFIERTYPE$6, 0);
                        return target;
                    }
                }

                /**
                 * True when a modifierType child exists.
                 */
                @Override
                public boolean isSetModifierType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(MODIFIERTYPE$6) != 0;
                    }
                }

                /**
                 * Creates or overwrites the modifierType child with the text given.
                 */
                @Override
                public void setModifierType(String modifierType) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(MODIFIERTYPE$6, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(MODIFIERTYPE$6);
                        }
                        target.setStringValue(modifierType);
                    }
                }

                @Override
                public void xsetModifierType(XmlString modifierType) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(MODIFIERTYPE$6, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(MODIFIERTYPE$6);
                        }
                        target.set(modifierType);
                    }
                }

                /**
                 * Removes the first modifierType child.
                 */
                @Override
                public void unsetModifierType() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(MODIFIERTYPE$6, 0);
                    }
                }

                /**
                 * Live List view over the modifierArgs children, delegating every call to the
                 * positional modifierArgs methods of this modifier.
                 */
                @Override
                public List<ModifierArgs> getModifierArgsList() {
                    synchronized (monitor()) {
                        check_orphaned();
                        final class ModifierArgsList extends AbstractList<ModifierArgs> {
                            /**
                             * A missing index makes getModifierArgsArray(i) throw
                             * IndexOutOfBoundsException, which get passes on.
                             */
                            @Override
                            public ModifierArgs get(int i) {
                                return getModifierArgsArray(i);
                            }

                            @Override
                            public ModifierArgs set(int i, ModifierArgs o) {
                                // The entry is read before it is overwritten in place, so set can
                                // return it.
                                ModifierArgs old = getModifierArgsArray(i);
                                setModifierArgsArray(i, o);
                                return old;
                            }

                            @Override
                            public void add(int i, ModifierArgs o) {
                                // Inserts an empty modifierArgs element at i, then copies o's type
                                // and arg into it; add(o) appends through AbstractList's
                                // add(size(), o).
                                insertNewModifierArgs(i).set(o);
                            }

                            @Override
                            public ModifierArgs remove(int i) {
                                // With two entries, remove(0) returns the first and the second
                                // becomes index 0.
                                ModifierArgs old = getModifierArgsArray(i);
                                removeModifierArgs(i);
                                return old;
                            }

                            @Override
                            public int size() {
                                // Recounted from the store on each call so the view tracks
                                // additions and removals.
                                return sizeOfModifierArgsArray();
                            }
                        }
                        ;
                        return new ModifierArgsList();
                    }
                }

                /**
                 * Snapshot array of the modifierArgs children in document order, empty when there
                 * are none.
                 */
                @Override
                public ModifierArgs[] getModifierArgsArray() {
                    synchronized (monitor()) {
                        check_orphaned();
                        List targetList = new ArrayList();
                        get_store().find_all_element_users(MODIFIERARGS$8, targetList);
                        ModifierArgs[] result = new ModifierArgs[targetList.size()];
                        targetList.toArray(result);
                        return result;
                    }
                }

                /**
                 * Returns the i-th modifierArgs child, counting only those children.
                 */
                @Override
                public ModifierArgs getModifierArgsArray(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        ModifierArgs target = null;
                        target = (ModifierArgs) get_store().find_element_user(MODIFIERARGS$8, i);
                        // An index with no element throws instead of returning null, e.g. index 0
                        // on a modifier without args.
                        if (target == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        return target;
                    }
                }

                /**
                 * Counts modifierArgs children only.
                 */
                @Override
                public int sizeOfModifierArgsArray() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(MODIFIERARGS$8);
                    }
                }

                /**
                 * Makes the modifierArgs children match the array in number, order and content; an
                 * array of three given to a modifier with one leaves three.
                 */
                @Override
                public void setModifierArgsArray(ModifierArgs[] array) {
                    synchronized (monitor()) {
                        check_orphaned();
                        arraySetterHelper(array, MODIFIERARGS$8);
                    }
                }

                /**
                 * Overwrites an existing modifierArgs element; a missing index throws, so
                 * appending needs insertNewModifierArgs or addNewModifierArgs.
                 */
                @Override
                public void setModifierArgsArray(int i, ModifierArgs value) {
                    synchronized (monitor()) {
                        check_orphaned();
                        ModifierArgs target = null;
                        target = (ModifierArgs) get_store().find_element_user(MODIFIERARGS$8, i);
                        if (target == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        target.set(value);
                    }
                }

                /**
                 * Inserts an empty modifierArgs element before the current i-th one; later entries
                 * move up one index.
                 */
                @Override
                public ModifierArgs insertNewModifierArgs(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        ModifierArgs target = null;
                        target = (ModifierArgs) get_store().insert_element_user(MODIFIERARGS$8, i);
                        return target;
                    }
                }

                /**
                 * Appends an empty modifierArgs element and returns its live object.
                 */
                @Override
                public ModifierArgs addNewModifierArgs() {
                    synchronized (monitor()) {
                        check_orphaned();
                        ModifierArgs target = null;
                        target = (ModifierArgs) get_store().add_element_user(MODIFIERARGS$8);
                        return target;
                    }
                }

                /**
                 * Removes the i-th modifierArgs element; later ones shift down one index.
                 */
                @Override
                public void removeModifierArgs(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(MODIFIERARGS$8, i);
                    }
                }

                /**
                 * Returns the modifier element position as text, null when absent; nothing here
                 * parses it as a number.
                 */
                @Override
                public String getModifierElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(MODIFIERELEMENTPOSITION$10, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                @Override
                public XmlString xgetModifierElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(MODIFIERELEMENTPOSITION$10, 0);
                        return target;
                    }
                }

                /**
                 * True when a modifierElementPosition child exists.
                 */
                @Override
                public boolean isSetModifierElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(MODIFIERELEMENTPOSITION$10) != 0;
                    }
                }

                /**
                 * Creates or overwrites the single modifierElementPosition child with the given
                 * text.
                 */
                @Override
                public void setModifierElementPosition(String modifierElementPosition) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(MODIFIERELEMENTPOSITION$10, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(MODIFIERELEMENTPOSITION$10);
                        }
                        target.setStringValue(modifierElementPosition);
                    }
                }

                @Override
                public void xsetModifierElementPosition(XmlString modifierElementPosition) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(MODIFIERELEMENTPOSITION$10, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(MODIFIERELEMENTPOSITION$10);
                        }
                        target.set(modifierElementPosition);
                    }
                }

                /**
                 * Removes the first modifierElementPosition child.
                 */
                @Override
                public void unsetModifierElementPosition() {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(MODIFIERELEMENTPOSITION$10, 0);
                    }
                }

                /**
                 * Live List view over the parameters children, delegating each call to the
                 * positional parameters methods so it reflects the store at every call.
                 */
                @Override
                public List<PointcutModifierParameters> getPointcutModifierParametersList() {
                    synchronized (monitor()) {
                        check_orphaned();
                        final class PointcutModifierParametersList extends AbstractList<PointcutModifierParameters> {
                            /**
                             * get throws IndexOutOfBoundsException for an index with no parameters
                             * element.
                             */
                            @Override
                            public PointcutModifierParameters get(int i) {
                                return getPointcutModifierParametersArray(i);
                            }

                            @Override
                            public PointcutModifierParameters set(int i, PointcutModifierParameters o) {
                                // The element at i is read before set overwrites it in place.
                                PointcutModifierParameters old = getPointcutModifierParametersArray(i);
                                setPointcutModifierParametersArray(i, o);
                                return old;
                            }

                            @Override
                            public void add(int i, PointcutModifierParameters o) {
                                // Inserts an empty parameters element at i and copies o's type,
                                // name and paramNum into it.
                                insertNewPointcutModifierParameters(i).set(o);
                            }

                            @Override
                            public PointcutModifierParameters remove(int i) {
                                // Removing index 2 of three parameters leaves the first two
                                // unchanged.
                                PointcutModifierParameters old = getPointcutModifierParametersArray(i);
                                removePointcutModifierParameters(i);
                                return old;
                            }

                            @Override
                            public int size() {
                                // Size is recounted from the store on each call.
                                return sizeOfPointcutModifierParametersArray();
                            }
                        }
                        ;
                        return new PointcutModifierParametersList();
                    }
                }

                /**
                 * Array of the parameters children in document order; its length is fixed once
                 * built.
                 */
                @Override
                public PointcutModifierParameters[] getPointcutModifierParametersArray() {
                    synchronized (monitor()) {
                        check_orphaned();
                        List targetList = new ArrayList();
                        get_store().find_all_element_users(POINTCUTMODIFIERPARAMETERS$12, targetList);
                        PointcutModifierParameters[] result = new PointcutModifierParameters[targetList.size()];
                        targetList.toArray(result);
                        return result;
                    }
                }

                /**
                 * Positional read counting only pointcutModifierParameters children.
                 */
                @Override
                public PointcutModifierParameters getPointcutModifierParametersArray(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierParameters target = null;
                        target = (PointcutModifierParameters) get_store().find_element_user(POINTCUTMODIFIERPARAMETERS$12, i);
                        // A missing index becomes IndexOutOfBoundsException rather than a null
                        // result.
                        if (target == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        return target;
                    }
                }

                /**
                 * Counts pointcutModifierParameters children only.
                 */
                @Override
                public int sizeOfPointcutModifierParametersArray() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTMODIFIERPARAMETERS$12);
                    }
                }

                /**
                 * Afterwards the parameters children match the array in number, order and content.
                 */
                @Override
                public void setPointcutModifierParametersArray(PointcutModifierParameters[] array) {
                    synchronized (monitor()) {
                        check_orphaned();
                        arraySetterHelper(array, POINTCUTMODIFIERPARAMETERS$12);
                    }
                }

                /**
                 * Overwrites the parameters element at i; a missing index throws instead of
                 * appending.
                 */
                @Override
                public void setPointcutModifierParametersArray(int i, PointcutModifierParameters value) {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierParameters target = null;
                        target = (PointcutModifierParameters) get_store().find_element_user(POINTCUTMODIFIERPARAMETERS$12, i);
                        if (target == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        target.set(value);
                    }
                }

                /**
                 * Inserts an empty parameters element before the current i-th one and returns it.
                 */
                @Override
                public PointcutModifierParameters insertNewPointcutModifierParameters(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierParameters target = null;
                        target = (PointcutModifierParameters) get_store().insert_element_user(POINTCUTMODIFIERPARAMETERS$12, i);
                        return target;
                    }
                }

                /**
                 * Appends an empty parameters element for the caller to fill in.
                 */
                @Override
                public PointcutModifierParameters addNewPointcutModifierParameters() {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierParameters target = null;
                        target = (PointcutModifierParameters) get_store().add_element_user(POINTCUTMODIFIERPARAMETERS$12);
                        return target;
                    }
                }

                /**
                 * Deletes the i-th parameters element; later ones shift down.
                 */
                @Override
                public void removePointcutModifierParameters(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTMODIFIERPARAMETERS$12, i);
                    }
                }

                /**
                 * Live List view over the arguments children, delegating each operation to the
                 * positional arguments methods.
                 */
                @Override
                public List<PointcutModifierArguments> getPointcutModifierArgumentsList() {
                    synchronized (monitor()) {
                        check_orphaned();
                        final class PointcutModifierArgumentsList extends AbstractList<PointcutModifierArguments> {
                            /**
                             * An index with no arguments element makes get throw
                             * IndexOutOfBoundsException.
                             */
                            @Override
                            public PointcutModifierArguments get(int i) {
                                return getPointcutModifierArgumentsArray(i);
                            }

                            @Override
                            public PointcutModifierArguments set(int i, PointcutModifierArguments o) {
                                // set reads the existing element, then copies o into it in place.
                                PointcutModifierArguments old = getPointcutModifierArgumentsArray(i);
                                setPointcutModifierArgumentsArray(i, o);
                                return old;
                            }

                            @Override
                            public void add(int i, PointcutModifierArguments o) {
                                // Inserts an empty arguments element at i and copies o's argument
                                // into it; add(o) appends via size().
                                insertNewPointcutModifierArguments(i).set(o);
                            }

                            @Override
                            public PointcutModifierArguments remove(int i) {
                                // The element is read before removal; later arguments move down
                                // one index.
                                PointcutModifierArguments old = getPointcutModifierArgumentsArray(i);
                                removePointcutModifierArguments(i);
                                return old;
                            }

                            @Override
                            public int size() {
                                // Recounted each call, so the view's size follows the store.
                                return sizeOfPointcutModifierArgumentsArray();
                            }
                        }
                        ;
                        return new PointcutModifierArgumentsList();
                    }
                }

                /**
                 * Snapshot of the arguments children in document order, empty when there are none.
                 */
                @Override
                public PointcutModifierArguments[] getPointcutModifierArgumentsArray() {
                    synchronized (monitor()) {
                        check_orphaned();
                        List targetList = new ArrayList();
                        get_store().find_all_element_users(POINTCUTMODIFIERARGUMENTS$14, targetList);
                        PointcutModifierArguments[] result = new PointcutModifierArguments[targetList.size()];
                        targetList.toArray(result);
                        return result;
                    }
                }

                /**
                 * Returns the i-th arguments child, counting only those children.
                 */
                @Override
                public PointcutModifierArguments getPointcutModifierArgumentsArray(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierArguments target = null;
                        target = (PointcutModifierArguments) get_store().find_element_user(POINTCUTMODIFIERARGUMENTS$14, i);
                        // A missing index throws IndexOutOfBoundsException instead of returning
                        // null.
                        if (target == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        return target;
                    }
                }

                /**
                 * Counts pointcutModifierArguments children only.
                 */
                @Override
                public int sizeOfPointcutModifierArgumentsArray() {
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(POINTCUTMODIFIERARGUMENTS$14);
                    }
                }

                /**
                 * Makes the arguments children match the array; an empty array removes them all.
                 */
                @Override
                public void setPointcutModifierArgumentsArray(PointcutModifierArguments[] array) {
                    synchronized (monitor()) {
                        check_orphaned();
                        arraySetterHelper(array, POINTCUTMODIFIERARGUMENTS$14);
                    }
                }

                /**
                 * Overwrites the arguments element at i; a missing index throws.
                 */
                @Override
                public void setPointcutModifierArgumentsArray(int i, PointcutModifierArguments value) {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierArguments target = null;
                        target = (PointcutModifierArguments) get_store().find_element_user(POINTCUTMODIFIERARGUMENTS$14, i);
                        if (target == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        target.set(value);
                    }
                }

                /**
                 * Inserts an empty arguments element before the current i-th one and returns it.
                 */
                @Override
                public PointcutModifierArguments insertNewPointcutModifierArguments(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierArguments target = null;
                        target = (PointcutModifierArguments) get_store().insert_element_user(POINTCUTMODIFIERARGUMENTS$14, i);
                        return target;
                    }
                }

                /**
                 * Appends an empty arguments element and returns its live object.
                 */
                @Override
                public PointcutModifierArguments addNewPointcutModifierArguments() {
                    synchronized (monitor()) {
                        check_orphaned();
                        PointcutModifierArguments target = null;
                        target = (PointcutModifierArguments) get_store().add_element_user(POINTCUTMODIFIERARGUMENTS$14);
                        return target;
                    }
                }

                /**
                 * Removes the i-th arguments element, shifting later ones down one index.
                 */
                @Override
                public void removePointcutModifierArguments(int i) {
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(POINTCUTMODIFIERARGUMENTS$14, i);
                    }
                }

                /**
                 * An XML modifierArgs element.
                 * <br/>This is a complex type.
                 */
                public static class ModifierArgsImpl extends XmlComplexContentImpl implements ModifierArgs {
                    /**
                     * Properties Declarations
                     */
                    private static final QName TYPE$0 = new QName("http://www.bralatro.com/aspect", "type");
                    /**
                     * ModifierArgsImpl offers no isSet or unset methods, so a type or arg child,
                     * once created here, stays until the whole modifierArgs element is removed.
                     */
                    private static final QName ARG$2 = new QName("http://www.bralatro.com/aspect", "arg");

                    /**
                     * A modifierArgs element holds just the type and arg children, both in the
                     * store.
                     */
                    public ModifierArgsImpl(SchemaType st) {
                        super(st);
                    }

                    /**
                     * Returns the type text, null when absent; without isSetType, null is the only
                     * presence signal.
                     */
                    @Override
                    public String getType() {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(TYPE$0, 0);
                            if (target == null) {
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }

                    @Override
                    public XmlString xgetType() {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(TYPE$0, 0);
                            return target;
                        }
                    }

                    /**
                     * Creates the type child on first use and overwrites it afterwards.
                     */
                    @Override
                    public void setType(String type) {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(TYPE$0, 0);
                            if (target == null) {
                                target = (SimpleValue) get_store().add_element_user(TYPE$0);
                            }
                            target.setStringValue(type);
                        }
                    }

                    /**
                     * Copies a typed value into the type child, creating it when missing.
                     */
                    @Override
                    public void xsetType(XmlString type) {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(TYPE$0, 0);
                            if (target == null) {
                                target = (XmlString) get_store().add_element_user(TYPE$0);
                            }
                            target.set(type);
                        }
                    }

                    /**
                     * Returns the arg text, null when the arg child is absent.
                     */
                    @Override
                    public String getArg() {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(ARG$2, 0);
                            if (target == null) {
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }

                    @Override
                    public XmlString xgetArg() {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(ARG$2, 0);
                            return target;
                        }
                    }

                    /**
                     * Find-or-create then write, so the element keeps a single arg child.
                     */
                    @Override
                    public void setArg(String arg) {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(ARG$2, 0);
                            if (target == null) {
                                target = (SimpleValue) get_store().add_element_user(ARG$2);
                            }
                            target.setStringValue(arg);
                        }
                    }

                    /**
                     * Copies the given XmlString's value into the arg child.
                     */
                    @Override
                    public void xsetArg(XmlString arg) {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(ARG$2, 0);
                            if (target == null) {
                                target = (XmlString) get_store().add_element_user(ARG$2);
                            }
                            target.set(arg);
                        }
                    }
                }

                /**
                 * An XML pointcutModifierParameters element.
                 * <br/>This is a complex type.
                 */
                public static class PointcutModifierParametersImpl extends XmlComplexContentImpl implements PointcutModifierParameters {
                    /**
                     * Properties Declarations
                     */
                    private static final QName TYPE$0 = new QName("http://www.bralatro.com/aspect", "type");
                    private static final QName NAME$2 = new QName("http://www.bralatro.com/aspect", "name");
                    /**
                     * paramNum is stored and returned as text; nothing in this class reads it as a
                     * number.
                     */
                    private static final QName PARAMNUM$4 = new QName("http://www.bralatro.com/aspect", "paramNum");

                    /**
                     * A parameters element holds type, name and paramNum children; like
                     * ModifierArgsImpl, this class has no isSet or unset methods.
                     */
                    public PointcutModifierParametersImpl(SchemaType st) {
                        super(st);
                    }

                    /**
                     * Returns the parameter type text, null when absent.
                     */
                    @Override
                    public String getType() {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(TYPE$0, 0);
                            if (target == null) {
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }

                    @Override
                    public XmlString xgetType() {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(TYPE$0, 0);
                            return target;
                        }
                    }

                    /**
                     * Creates or overwrites the type child of this parameters element.
                     */
                    @Override
                    public void setType(String type) {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(TYPE$0, 0);
                            if (target == null) {
                                target = (SimpleValue) get_store().add_element_user(TYPE$0);
                            }
                            target.setStringValue(type);
                        }
                    }

                    @Override
                    public void xsetType(XmlString type) {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(TYPE$0, 0);
                            if (target == null) {
                                target = (XmlString) get_store().add_element_user(TYPE$0);
                            }
                            target.set(type);
                        }
                    }

                    /**
                     * Returns the parameter name text, null when absent.
                     */
                    @Override
                    public String getName() {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(NAME$2, 0);
                            if (target == null) {
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }

                    @Override
                    public XmlString xgetName() {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(NAME$2, 0);
                            return target;
                        }
                    }

                    /**
                     * Writes the name, adding the child only when none exists.
                     */
                    @Override
                    public void setName(String name) {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(NAME$2, 0);
                            if (target == null) {
                                target = (SimpleValue) get_store().add_element_user(NAME$2);
                            }
                            target.setStringValue(name);
                        }
                    }

                    @Override
                    public void xsetName(XmlString name) {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(NAME$2, 0);
                            if (target == null) {
                                target = (XmlString) get_store().add_element_user(NAME$2);
                            }
                            target.set(name);
                        }
                    }

                    /**
                     * Returns paramNum exactly as stored, e.g. "0" stays the string "0"; parsing
                     * is up to the caller.
                     */
                    @Override
                    public String getParamNum() {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(PARAMNUM$4, 0);
                            if (target == null) {
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }

                    @Override
                    public XmlString xgetParamNum() {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(PARAMNUM$4, 0);
                            return target;
                        }
                    }

                    /**
                     * Stores paramNum text as given; a numeric index must be turned into text by
                     * the caller first.
                     */
                    @Override
                    public void setParamNum(String paramNum) {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(PARAMNUM$4, 0);
                            if (target == null) {
                                target = (SimpleValue) get_store().add_element_user(PARAMNUM$4);
                            }
                            target.setStringValue(paramNum);
                        }
                    }

                    /**
                     * Copies a typed value into the paramNum child, creating it when missing.
                     */
                    @Override
                    public void xsetParamNum(XmlString paramNum) {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(PARAMNUM$4, 0);
                            if (target == null) {
                                target = (XmlString) get_store().add_element_user(PARAMNUM$4);
                            }
                            target.set(paramNum);
                        }
                    }
                }

                /**
                 * An XML pointcutModifierArguments element.
                 * <br/>This is a complex type.
                 */
                public static class PointcutModifierArgumentsImpl extends XmlComplexContentImpl implements PointcutModifierArguments {
                    /**
                     * Properties Declarations
                     */
                    private static final QName ARGUMENT$0 = new QName("http://www.bralatro.com/aspect", "argument");

                    /**
                     * An arguments element holds a single argument child; this class has no isSet
                     * or unset method for it.
                     */
                    public PointcutModifierArgumentsImpl(SchemaType st) {
                        super(st);
                    }

                    /**
                     * Returns the argument text, null when the argument child is absent.
                     */
                    @Override
                    public String getArgument() {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(ARGUMENT$0, 0);
                            if (target == null) {
                                return null;
                            }
                            return target.getStringValue();
                        }
                    }

                    /**
                     * Returns the typed argument node, or null; writes through it change the
                     * document.
                     */
                    @Override
                    public XmlString xgetArgument() {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(ARGUMENT$0, 0);
                            return target;
                        }
                    }

                    /**
                     * Creates the argument child on first use and overwrites it afterwards, so
                     * there is one argument per element.
                     */
                    @Override
                    public void setArgument(String argument) {
                        synchronized (monitor()) {
                            check_orphaned();
                            SimpleValue target = null;
                            target = (SimpleValue) get_store().find_element_user(ARGUMENT$0, 0);
                            if (target == null) {
                                target = (SimpleValue) get_store().add_element_user(ARGUMENT$0);
                            }
                            target.setStringValue(argument);
                        }
                    }

                    /**
                     * Copies the given XmlString's value into the argument child, creating the
                     * child when missing.
                     */
                    @Override
                    public void xsetArgument(XmlString argument) {
                        synchronized (monitor()) {
                            check_orphaned();
                            XmlString target = null;
                            target = (XmlString) get_store().find_element_user(ARGUMENT$0, 0);
                            if (target == null) {
                                target = (XmlString) get_store().add_element_user(ARGUMENT$0);
                            }
                            target.set(argument);
                        }
                    }
                }
            }
        }
    }
}
