/*
 * Gives typed, thread-guarded access to one XML element held in an XmlBeans store: an optional
 * "issues" child, any number of "category" children, and two integer attributes. The nested
 * IssuesImpl does the same for a run of "issue" children, and IssueImpl exposes each issue's
 * string "id" attribute. Every public accessor locks monitor(), calls check_orphaned(), and then
 * reads or changes the store from get_store(), so the store is the only state. Plain getters and
 * setters work on Java values, while the x-prefixed ones hand over the schema-typed XML objects.
 * The list views hold no data of their own and call the indexed methods again on each use.
 */
package com.solviza.jump.doc.config.xml.impl;

import com.solviza.jump.doc.config.xml.Category;
import com.solviza.jump.doc.config.xml.JumpTargetConfig;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML jumpTargetConfig.
 *
 * This is a complex type.
 */
public class JumpTargetConfigImpl extends XmlComplexContentImpl implements JumpTargetConfig
{
    /**
     * The schema type is passed to the XmlComplexContentImpl base, which uses it to interpret the
     * content kept in the store.
     */
    public JumpTargetConfigImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Child elements are matched in the transformation namespace, so an "issues" or "category"
     * element in any other namespace is not found by these accessors.
     */
    private static final QName ISSUES$0 = new QName("http://www.solviza.com/transformation", "issues");
    private static final QName CATEGORY$2 = new QName("http://www.solviza.com/transformation", "category");
    /**
     * An empty namespace URI matches only unqualified attributes, which is how plain XML
     * attributes are usually written.
     */
    private static final QName COMPILERJUMPLETORDERID$4 = new QName("", "compilerJumpletOrderId");
    private static final QName PACKAGINGJUMPLETORDERID$6 = new QName("", "packagingJumpletOrderId");

    /**
     * Gets the "issues" element
     */
    public JumpTargetConfig.Issues getIssues()
    {
        // Locking monitor() serializes this access with every other accessor that locks the same
        // monitor, so a reader never sees a half-applied change.
        synchronized (monitor())
        {
            // check_orphaned throws if this object has been detached from its document, so a
            // removed element cannot be read or written by mistake.
            check_orphaned();
            JumpTargetConfig.Issues target = null;
            // Index 0 takes the first "issues" child; any later ones are never seen through this
            // getter.
            target = (JumpTargetConfig.Issues)get_store().find_element_user(ISSUES$0, 0);
            if (target == null)
            {
                // An absent element gives null and nothing is created, so callers must check for
                // null before using the result.
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "issues" element
     */
    public void setIssues(JumpTargetConfig.Issues issues)
    {
        synchronized (monitor())
        {
            check_orphaned();
            JumpTargetConfig.Issues target = null;
            // Reusing the first existing element keeps a repeat call from adding a second "issues"
            // child.
            target = (JumpTargetConfig.Issues)get_store().find_element_user(ISSUES$0, 0);
            if (target == null)
            {
                target = (JumpTargetConfig.Issues)get_store().add_element_user(ISSUES$0);
            }
            // set copies the content of the argument into the stored element, so later changes to
            // the caller's object do not reach the document.
            target.set(issues);
        }
    }

    /**
     * Appends and returns a new empty "issues" element
     */
    public JumpTargetConfig.Issues addNewIssues()
    {
        synchronized (monitor())
        {
            check_orphaned();
            JumpTargetConfig.Issues target = null;
            // This always appends, so after two calls there are two "issues" elements and
            // getIssues still returns the first.
            target = (JumpTargetConfig.Issues)get_store().add_element_user(ISSUES$0);
            return target;
        }
    }

    /**
     * Gets a List of "category" elements
     */
    public List<Category> getCategoryList()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The list is a live view: each operation calls the indexed category methods again, so
            // it tracks changes made through any other accessor, and each call takes the lock on
            // its own.
            final class CategoryList extends AbstractList<Category>
            {
                public Category get(int i)
                {
                    return JumpTargetConfigImpl.this.getCategoryArray(i);
                }

                public Category set(int i, Category o)
                {
                    // The old element is fetched first, so an index past the end throws before
                    // anything is written.
                    Category old = JumpTargetConfigImpl.this.getCategoryArray(i);
                    JumpTargetConfigImpl.this.setCategoryArray(i, o);
                    return old;
                }

                /**
                 * AbstractList routes add(o) to add(size(), o), so with three categories it
                 * inserts a new element at index 3, appending it, and then copies o's content into
                 * it.
                 */
                public void add(int i, Category o)
                {
                    JumpTargetConfigImpl.this.insertNewCategory(i).set(o);
                }

                public Category remove(int i)
                {
                    // Reading first makes a bad index throw IndexOutOfBoundsException before any
                    // element is removed.
                    Category old = JumpTargetConfigImpl.this.getCategoryArray(i);
                    JumpTargetConfigImpl.this.removeCategory(i);
                    return old;
                }

                public int size()
                {
                    // The count is asked from the store on every call, so the size follows
                    // additions and removals made outside the list.
                    return JumpTargetConfigImpl.this.sizeOfCategoryArray();
                }
            }

            return new CategoryList();
        }
    }

    /**
     * Gets array of all "category" elements
     */
    public Category[] getCategoryArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills a raw list, which is then turned into a typed array of the matching
            // length.
            List targetList = new ArrayList();
            get_store().find_all_element_users(CATEGORY$2, targetList);
            // With no category children the result is an empty array, not null.
            Category[] result = new Category[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "category" element
     */
    public Category getCategoryArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // The store yields null when fewer than i+1 categories exist; for example, with two
            // categories, i = 2 finds nothing and the method throws.
            target = (Category)get_store().find_element_user(CATEGORY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "category" element
     */
    public int sizeOfCategoryArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count is computed from the store each time rather than cached.
            return get_store().count_elements(CATEGORY$2);
        }
    }

    /**
     * Sets array of all "category" element
     */
    public void setCategoryArray(Category[] categoryArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The base helper makes the category children match the given array in number and
            // content, so shorter arrays drop trailing elements and longer ones add new ones.
            arraySetterHelper(categoryArray, CATEGORY$2);
        }
    }

    /**
     * Sets ith "category" element
     */
    public void setCategoryArray(int i, Category category)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // Only an existing position can be written; an index equal to the count throws instead
            // of appending.
            target = (Category)get_store().find_element_user(CATEGORY$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The content of the argument is copied into the element already in the document, so
            // the element object itself stays in place.
            target.set(category);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "category" element
     */
    public Category insertNewCategory(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // Inserting shifts later elements up by one; with [A, B] and i = 0 the order becomes
            // [new, A, B], and the returned element is empty until filled.
            target = (Category)get_store().insert_element_user(CATEGORY$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "category" element
     */
    public Category addNewCategory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Category target = null;
            // The new element goes after every existing category, the same result as
            // insertNewCategory(sizeOfCategoryArray()).
            target = (Category)get_store().add_element_user(CATEGORY$2);
            return target;
        }
    }

    /**
     * Removes the ith "category" element
     */
    public void removeCategory(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later categories shift down by one, so indices held from before the removal may now
            // point at different elements.
            get_store().remove_element(CATEGORY$2, i);
        }
    }

    /**
     * Gets the "compilerJumpletOrderId" attribute
     */
    public java.math.BigInteger getCompilerJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A value written in the document wins; only if the attribute is absent does the
            // schema default, if any, take its place.
            target = (SimpleValue)get_store().find_attribute_user(COMPILERJUMPLETORDERID$4);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(COMPILERJUMPLETORDERID$4);
            }
            // With the attribute absent and no schema default, the getter returns null rather than
            // zero.
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }

    /**
     * Gets (as xml) the "compilerJumpletOrderId" attribute
     */
    public XmlInteger xgetCompilerJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            // Like the plain getter, this falls back to the schema default, so a non-null result
            // does not prove the attribute is written in the document.
            target = (XmlInteger)get_store().find_attribute_user(COMPILERJUMPLETORDERID$4);
            if (target == null)
            {
                target = (XmlInteger)get_default_attribute_value(COMPILERJUMPLETORDERID$4);
            }
            // The result is null only when the attribute is absent and the schema has no default.
            return target;
        }
    }

    /**
     * Tests if the "compilerJumpletOrderId" attribute is set
     */
    public boolean isSetCompilerJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only an attribute written in the document counts; a schema default alone gives false
            // here, even though the getters return it.
            return get_store().find_attribute_user(COMPILERJUMPLETORDERID$4) != null;
        }
    }

    /**
     * Sets the "compilerJumpletOrderId" attribute
     */
    public void setCompilerJumpletOrderId(java.math.BigInteger compilerJumpletOrderId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The attribute is created on first use, so setting a value on an element without one
            // adds it.
            target = (SimpleValue)get_store().find_attribute_user(COMPILERJUMPLETORDERID$4);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(COMPILERJUMPLETORDERID$4);
            }
            // The value is stored through the generic SimpleValue, which converts the BigInteger
            // into the attribute's XML integer form.
            target.setBigIntegerValue(compilerJumpletOrderId);
        }
    }

    /**
     * Sets (as xml) the "compilerJumpletOrderId" attribute
     */
    public void xsetCompilerJumpletOrderId(XmlInteger compilerJumpletOrderId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            target = (XmlInteger)get_store().find_attribute_user(COMPILERJUMPLETORDERID$4);
            if (target == null)
            {
                target = (XmlInteger)get_store().add_attribute_user(COMPILERJUMPLETORDERID$4);
            }
            // The XmlInteger's value is copied into the stored attribute rather than attaching the
            // caller's object.
            target.set(compilerJumpletOrderId);
        }
    }

    /**
     * Unsets the "compilerJumpletOrderId" attribute
     */
    public void unsetCompilerJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, isSetCompilerJumpletOrderId returns false and the getters fall back
            // to the schema default, if any.
            get_store().remove_attribute(COMPILERJUMPLETORDERID$4);
        }
    }

    /**
     * Gets the "packagingJumpletOrderId" attribute
     */
    public java.math.BigInteger getPackagingJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup order as compilerJumpletOrderId: the written value, then the schema
            // default, then null.
            target = (SimpleValue)get_store().find_attribute_user(PACKAGINGJUMPLETORDERID$6);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(PACKAGINGJUMPLETORDERID$6);
            }
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }

    /**
     * Gets (as xml) the "packagingJumpletOrderId" attribute
     */
    public XmlInteger xgetPackagingJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            // Returns the stored attribute object, or the schema default object when none is
            // written.
            target = (XmlInteger)get_store().find_attribute_user(PACKAGINGJUMPLETORDERID$6);
            if (target == null)
            {
                target = (XmlInteger)get_default_attribute_value(PACKAGINGJUMPLETORDERID$6);
            }
            return target;
        }
    }

    /**
     * Tests if the "packagingJumpletOrderId" attribute is set
     */
    public boolean isSetPackagingJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // A schema default alone does not make this true.
            return get_store().find_attribute_user(PACKAGINGJUMPLETORDERID$6) != null;
        }
    }

    /**
     * Sets the "packagingJumpletOrderId" attribute
     */
    public void setPackagingJumpletOrderId(java.math.BigInteger packagingJumpletOrderId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates the attribute when it is absent, so the setter works whether or not a value
            // was written before.
            target = (SimpleValue)get_store().find_attribute_user(PACKAGINGJUMPLETORDERID$6);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(PACKAGINGJUMPLETORDERID$6);
            }
            target.setBigIntegerValue(packagingJumpletOrderId);
        }
    }

    /**
     * Sets (as xml) the "packagingJumpletOrderId" attribute
     */
    public void xsetPackagingJumpletOrderId(XmlInteger packagingJumpletOrderId)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            // The given XmlInteger's value is copied into the stored attribute, which is created
            // first if missing.
            target = (XmlInteger)get_store().find_attribute_user(PACKAGINGJUMPLETORDERID$6);
            if (target == null)
            {
                target = (XmlInteger)get_store().add_attribute_user(PACKAGINGJUMPLETORDERID$6);
            }
            target.set(packagingJumpletOrderId);
        }
    }

    /**
     * Unsets the "packagingJumpletOrderId" attribute
     */
    public void unsetPackagingJumpletOrderId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing the attribute lets the schema default, if any, show through the getters
            // again.
            get_store().remove_attribute(PACKAGINGJUMPLETORDERID$6);
        }
    }
    /**
     * An XML issues.
     *
     * This is a complex type.
     */
    public static class IssuesImpl extends XmlComplexContentImpl implements JumpTargetConfig.Issues
    {
        /**
         * Each instance wraps one "issues" element and uses the same store and monitor protocol as
         * the enclosing type.
         */
        public IssuesImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Only "issue" children in the transformation namespace are matched.
         */
        private static final QName ISSUE$0 = new QName("http://www.solviza.com/transformation", "issue");

        /**
         * Gets a List of "issue" elements
         */
        public List<JumpTargetConfig.Issues.Issue> getIssueList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // A live view like the category list: every call goes back to the indexed issue
                // methods and takes the lock again.
                final class IssueList extends AbstractList<JumpTargetConfig.Issues.Issue>
                {
                    public JumpTargetConfig.Issues.Issue get(int i)
                    {
                        return IssuesImpl.this.getIssueArray(i);
                    }

                    public JumpTargetConfig.Issues.Issue set(int i, JumpTargetConfig.Issues.Issue o)
                    {
                        // Fetching first makes an out-of-range index throw before the store is
                        // touched.
                        JumpTargetConfig.Issues.Issue old = IssuesImpl.this.getIssueArray(i);
                        IssuesImpl.this.setIssueArray(i, o);
                        return old;
                    }

                    public void add(int i, JumpTargetConfig.Issues.Issue o)
                    {
                        // A plain add(o) arrives here with i equal to the current size, so the new
                        // issue is appended and then filled from o.
                        IssuesImpl.this.insertNewIssue(i).set(o);
                    }

                    public JumpTargetConfig.Issues.Issue remove(int i)
                    {
                        // Reading before removing makes a bad index throw without removing
                        // anything.
                        JumpTargetConfig.Issues.Issue old = IssuesImpl.this.getIssueArray(i);
                        IssuesImpl.this.removeIssue(i);
                        return old;
                    }

                    public int size()
                    {
                        return IssuesImpl.this.sizeOfIssueArray();
                    }
                }

                return new IssueList();
            }
        }

        /**
         * Gets array of all "issue" elements
         */
        public JumpTargetConfig.Issues.Issue[] getIssueArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The store collects the matching children into a raw list, which is copied into a
                // typed array of exactly that size.
                List targetList = new ArrayList();
                get_store().find_all_element_users(ISSUE$0, targetList);
                // An issues element with no issue children gives a zero-length array.
                JumpTargetConfig.Issues.Issue[] result = new JumpTargetConfig.Issues.Issue[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "issue" element
         */
        public JumpTargetConfig.Issues.Issue getIssueArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                JumpTargetConfig.Issues.Issue target = null;
                // A null from the store means fewer than i+1 issues exist; for example, one issue
                // and i = 1 throws IndexOutOfBoundsException.
                target = (JumpTargetConfig.Issues.Issue)get_store().find_element_user(ISSUE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "issue" element
         */
        public int sizeOfIssueArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counted from the store on each call, so the value always reflects the current
                // children.
                return get_store().count_elements(ISSUE$0);
            }
        }

        /**
         * Sets array of all "issue" element
         */
        public void setIssueArray(JumpTargetConfig.Issues.Issue[] issueArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Makes the issue children match the array in number and content, adding or
                // dropping trailing elements as needed.
                arraySetterHelper(issueArray, ISSUE$0);
            }
        }

        /**
         * Sets ith "issue" element
         */
        public void setIssueArray(int i, JumpTargetConfig.Issues.Issue issue)
        {
            synchronized (monitor())
            {
                check_orphaned();
                JumpTargetConfig.Issues.Issue target = null;
                // Only existing positions can be replaced; an index equal to the count throws
                // rather than appending.
                target = (JumpTargetConfig.Issues.Issue)get_store().find_element_user(ISSUE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(issue);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "issue" element
         */
        public JumpTargetConfig.Issues.Issue insertNewIssue(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                JumpTargetConfig.Issues.Issue target = null;
                // Later issues move up one place, so [X, Y] with i = 1 becomes [X, new, Y].
                target = (JumpTargetConfig.Issues.Issue)get_store().insert_element_user(ISSUE$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "issue" element
         */
        public JumpTargetConfig.Issues.Issue addNewIssue()
        {
            synchronized (monitor())
            {
                check_orphaned();
                JumpTargetConfig.Issues.Issue target = null;
                // The empty element is appended after all existing issues and must be filled by
                // the caller.
                target = (JumpTargetConfig.Issues.Issue)get_store().add_element_user(ISSUE$0);
                return target;
            }
        }

        /**
         * Removes the ith "issue" element
         */
        public void removeIssue(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Issues after index i shift down by one position.
                get_store().remove_element(ISSUE$0, i);
            }
        }
        /**
         * An XML issue.
         *
         * This is a complex type.
         */
        public static class IssueImpl extends XmlComplexContentImpl implements JumpTargetConfig.Issues.Issue
        {
            /**
             * Wraps a single "issue" element; all state stays in the store shared with its parent
             * document.
             */
            public IssueImpl(SchemaType sType)
            {
                super(sType);
            }

            /**
             * An unqualified attribute, matched with an empty namespace URI.
             */
            private static final QName ID$0 = new QName("", "id");

            /**
             * Gets the "id" attribute
             */
            public java.lang.String getId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Unlike the integer attributes, no schema default is consulted, so a missing
                    // id always gives null.
                    target = (SimpleValue)get_store().find_attribute_user(ID$0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "id" attribute
             */
            public XmlString xgetId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Returns the stored attribute object, or null when no id is written.
                    target = (XmlString)get_store().find_attribute_user(ID$0);
                    return target;
                }
            }

            /**
             * Sets the "id" attribute
             */
            public void setId(java.lang.String id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // A missing id attribute is added first, so setting works on an issue that has
                    // none yet.
                    target = (SimpleValue)get_store().find_attribute_user(ID$0);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_attribute_user(ID$0);
                    }
                    target.setStringValue(id);
                }
            }

            /**
             * Sets (as xml) the "id" attribute
             */
            public void xsetId(XmlString id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // The given XmlString's value is copied into the stored attribute, which is
                    // created if it is absent.
                    target = (XmlString)get_store().find_attribute_user(ID$0);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_attribute_user(ID$0);
                    }
                    target.set(id);
                }
            }
        }
    }
}
