/*
 * Maps a details XML element onto typed Java accessors using XMLBeans' store-backed content model.
 * The outer class reads and writes six kinds of child element and three attributes, and each
 * nested class does the same for one child type. No property value is kept in a Java field: each
 * getter and setter looks its node up in the store on every call, and a setter creates the node
 * the first time it writes. Each accessor of the Impl classes first locks on monitor() and then
 * calls check_orphaned(), so access to a document is serialized and fails once the object no
 * longer belongs to a store. The repeating issue, jumplet, comment and reference children are
 * exposed both as snapshot arrays and as live List views that call back into the indexed
 * accessors.
 */
package com.solviza.jump.doc.config.xml.impl;

import com.solviza.jump.doc.config.xml.Details;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Each element property follows one pattern: get returns the first matching child or null, set
 * reuses or creates that child and copies the argument into it, and addNew unconditionally appends
 * another child. Each attribute property adds an x-prefixed pair that works on the typed
 * XmlDateTime or XmlString node instead of a converted Java value.
 */
public class DetailsImpl extends XmlComplexContentImpl implements Details
{

    /**
     * Child element names are qualified by the shared transformation namespace URI, and a lookup
     * matches only when both the URI and the local name are equal. Changing either part makes the
     * accessors stop seeing elements already in existing documents.
     */
    private static final QName TIRA_CERTIFICATION = new QName("http://www.solviza.com/transformation",
            "tira-certification");
    private static final QName RANKING = new QName("http://www.solviza.com/transformation", "ranking");
    private static final QName RELATED_ISSUES = new QName("http://www.solviza.com/transformation", "related-issues");
    private static final QName RELATED_JUMPLETS = new QName("http://www.solviza.com/transformation", "related-jumplets");
    private static final QName COMMENTS = new QName("http://www.solviza.com/transformation", "comments");
    private static final QName REFERENCES = new QName("http://www.solviza.com/transformation", "references");
    /**
     * The three attribute names use the empty namespace, so they match only unqualified attributes
     * on the details element and never prefixed ones.
     */
    private static final QName CREATED = new QName("", "created");
    private static final QName AUTHOR = new QName("", "author");
    private static final QName COMPANY = new QName("", "company");

    /**
     * The schema type given here tells the store which child and attribute names belong to this
     * element and which Impl class each child is built as, so the casts in the accessors below
     * hold only when it describes Details.
     */
    public DetailsImpl(SchemaType sType)
    {
        super(sType);
    }

    @Override
    public TiraCertification getTiraCertification()
    {
        // The lock object comes from monitor() and is shared by all objects of one document, so
        // this waits while any other thread is using the same document.
        synchronized (monitor())
        {
            // Throws when this object has become detached from its store, for example after its
            // element was removed. Checking before get_store() makes that case fail at once and
            // not act on a stale node.
            check_orphaned();
            TiraCertification target = null;
            // Index 0 selects the first tira-certification child. If several are present, this
            // getter can reach only the first one.
            target = (TiraCertification) get_store().find_element_user(TIRA_CERTIFICATION, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setTiraCertification(final TiraCertification tiraCertification)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TiraCertification target = null;
            // Find-or-create: the first existing child is reused, so repeated calls overwrite it
            // in place and do not pile up duplicates. A new child is appended only when none
            // exists yet.
            target = (TiraCertification) get_store().find_element_user(TIRA_CERTIFICATION, 0);
            if (target == null)
            {
                target = (TiraCertification) get_store().add_element_user(TIRA_CERTIFICATION);
            }
            // set copies the content of the argument into the store's node. The argument itself is
            // not attached, so later edits to it do not appear in this document.
            target.set(tiraCertification);
        }
    }

    @Override
    public TiraCertification addNewTiraCertification()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TiraCertification target = null;
            // Appends even when a tira-certification child already exists. Calling it twice leaves
            // two children, and getTiraCertification still returns the first, which is the older
            // one.
            target = (TiraCertification) get_store().add_element_user(TIRA_CERTIFICATION);
            return target;
        }
    }

    @Override
    public Ranking getRanking()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Ranking target = null;
            // Returns null when no ranking child exists. Callers must check for null before
            // reading average, totalVotes or usage.
            target = (Ranking) get_store().find_element_user(RANKING, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setRanking(final Ranking ranking)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Ranking target = null;
            // Reuses the first ranking child if there is one. A second ranking child, if present,
            // is left untouched.
            target = (Ranking) get_store().find_element_user(RANKING, 0);
            if (target == null)
            {
                target = (Ranking) get_store().add_element_user(RANKING);
            }
            target.set(ranking);
        }
    }

    @Override
    public Ranking addNewRanking()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Ranking target = null;
            // The returned ranking is empty until its attributes are set. Its numeric getters read
            // 0 until then.
            target = (Ranking) get_store().add_element_user(RANKING);
            return target;
        }
    }

    @Override
    public RelatedIssues getRelatedIssues()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RelatedIssues target = null;
            // Only the first related-issues container is returned. All issue children are reached
            // through it.
            target = (RelatedIssues) get_store().find_element_user(RELATED_ISSUES, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setRelatedIssues(final RelatedIssues relatedIssues)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RelatedIssues target = null;
            // Find-or-create keeps a single related-issues container in place. The copy in the
            // next step replaces all of its issue children with those of the argument.
            target = (RelatedIssues) get_store().find_element_user(RELATED_ISSUES, 0);
            if (target == null)
            {
                target = (RelatedIssues) get_store().add_element_user(RELATED_ISSUES);
            }
            target.set(relatedIssues);
        }
    }

    @Override
    public RelatedIssues addNewRelatedIssues()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RelatedIssues target = null;
            // Appends a new empty container after any existing one. Issues added to it are
            // invisible to getRelatedIssues while an earlier container exists.
            target = (RelatedIssues) get_store().add_element_user(RELATED_ISSUES);
            return target;
        }
    }

    @Override
    public RelatedJumplets getRelatedJumplets()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RelatedJumplets target = null;
            // A null result means no related-jumplets element exists. That is distinct from an
            // element that exists with zero jumplets.
            target = (RelatedJumplets) get_store().find_element_user(RELATED_JUMPLETS, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setRelatedJumplets(final RelatedJumplets relatedJumplets)
    {
        synchronized (monitor())
        {
            check_orphaned();
            RelatedJumplets target = null;
            // The same find-or-create step as the other element setters, applied to
            // related-jumplets.
            target = (RelatedJumplets) get_store().find_element_user(RELATED_JUMPLETS, 0);
            if (target == null)
            {
                target = (RelatedJumplets) get_store().add_element_user(RELATED_JUMPLETS);
            }
            target.set(relatedJumplets);
        }
    }

    @Override
    public RelatedJumplets addNewRelatedJumplets()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RelatedJumplets target = null;
            // Unconditional append, as with the other addNew methods.
            target = (RelatedJumplets) get_store().add_element_user(RELATED_JUMPLETS);
            return target;
        }
    }

    @Override
    public Comments getComments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Comments target = null;
            // Returns the first comments container or null. Individual comments are reached
            // through its list or array accessors.
            target = (Comments) get_store().find_element_user(COMMENTS, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setComments(final Comments comments)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Comments target = null;
            // An existing comments container is overwritten in place. A new one is appended only
            // when none exists.
            target = (Comments) get_store().find_element_user(COMMENTS, 0);
            if (target == null)
            {
                target = (Comments) get_store().add_element_user(COMMENTS);
            }
            target.set(comments);
        }
    }

    @Override
    public Comments addNewComments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Comments target = null;
            // Adds a new empty comments container to the end of this element's children.
            target = (Comments) get_store().add_element_user(COMMENTS);
            return target;
        }
    }

    @Override
    public References getReferences()
    {
        synchronized (monitor())
        {
            check_orphaned();
            References target = null;
            // Returns the first references container, or null when the document has none.
            target = (References) get_store().find_element_user(REFERENCES, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    @Override
    public void setReferences(final References references)
    {
        synchronized (monitor())
        {
            check_orphaned();
            References target = null;
            // Find-or-create for references, followed by a full copy of the argument's content.
            target = (References) get_store().find_element_user(REFERENCES, 0);
            if (target == null)
            {
                target = (References) get_store().add_element_user(REFERENCES);
            }
            target.set(references);
        }
    }

    @Override
    public References addNewReferences()
    {
        synchronized (monitor())
        {
            check_orphaned();
            References target = null;
            // Appends a references container without checking for an existing one.
            target = (References) get_store().add_element_user(REFERENCES);
            return target;
        }
    }

    @Override
    public Calendar getCreated()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // find_attribute_user returns null when the created attribute is absent, and that
            // becomes a null Calendar. When the attribute is present, getCalendarValue converts
            // its dateTime text into a Calendar.
            target = (SimpleValue) get_store().find_attribute_user(CREATED);
            if (target == null)
            {
                return null;
            }
            return target.getCalendarValue();
        }
    }

    @Override
    public XmlDateTime xgetCreated()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDateTime target = null;
            // Returns the typed attribute node itself, or null when it is absent. Callers can use
            // it to inspect or validate the stored lexical value without converting it to a
            // Calendar.
            target = (XmlDateTime) get_store().find_attribute_user(CREATED);
            return target;
        }
    }

    @Override
    public void setCreated(final Calendar created)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks for an existing created attribute first, so setting it twice replaces the
            // value rather than adding a second attribute.
            target = (SimpleValue) get_store().find_attribute_user(CREATED);
            if (target == null)
            {
                // The attribute is created only on first write. Reading before any write therefore
                // yields null, not a default date.
                target = (SimpleValue) get_store().add_attribute_user(CREATED);
            }
            target.setCalendarValue(created);
        }
    }

    @Override
    public void xsetCreated(final XmlDateTime created)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDateTime target = null;
            target = (XmlDateTime) get_store().find_attribute_user(CREATED);
            if (target == null)
            {
                target = (XmlDateTime) get_store().add_attribute_user(CREATED);
            }
            // Copies the value of the given XmlDateTime into the attribute node. The argument
            // stays separate from this document.
            target.set(created);
        }
    }

    @Override
    public String getAuthor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing author reads as null. An author attribute that is present but empty reads
            // as an empty string, so the two cases stay distinguishable.
            target = (SimpleValue) get_store().find_attribute_user(AUTHOR);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetAuthor()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The raw XmlString node for author, or null when the attribute is absent.
            target = (XmlString) get_store().find_attribute_user(AUTHOR);
            return target;
        }
    }

    @Override
    public void setAuthor(final String author)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create on the author attribute, so at most one author attribute results from
            // repeated calls.
            target = (SimpleValue) get_store().find_attribute_user(AUTHOR);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_attribute_user(AUTHOR);
            }
            target.setStringValue(author);
        }
    }

    @Override
    public void xsetAuthor(final XmlString author)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Same find-or-create as setAuthor, but copies from a typed XmlString node instead of
            // a Java String.
            target = (XmlString) get_store().find_attribute_user(AUTHOR);
            if (target == null)
            {
                target = (XmlString) get_store().add_attribute_user(AUTHOR);
            }
            target.set(author);
        }
    }

    @Override
    public String getCompany()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The details-level company attribute. CommentImpl declares its own company name,
            // which is matched on comment elements only.
            target = (SimpleValue) get_store().find_attribute_user(COMPANY);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    @Override
    public XmlString xgetCompany()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the company attribute node, or null if the details element has none.
            target = (XmlString) get_store().find_attribute_user(COMPANY);
            return target;
        }
    }

    @Override
    public void setCompany(final String company)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(COMPANY);
            if (target == null)
            {
                // Creates the company attribute on first write only.
                target = (SimpleValue) get_store().add_attribute_user(COMPANY);
            }
            target.setStringValue(company);
        }
    }

    @Override
    public void xsetCompany(final XmlString company)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(COMPANY);
            if (target == null)
            {
                target = (XmlString) get_store().add_attribute_user(COMPANY);
            }
            // Copies the XmlString value into the company attribute.
            target.set(company);
        }
    }
    /**
     * An XML tira-certification element.
     */
    public static class TiraCertificationImpl extends JavaStringHolderEx implements Details.TiraCertification
    {

        /**
         * The element carries both string text and a version attribute. JavaStringHolderEx holds
         * the text value, and version is stored as an unqualified attribute.
         */
        private static final QName VERSION = new QName("", "version");

        public TiraCertificationImpl(SchemaType sType)
        {
            // Passing true marks the type as complex with simple content, which is what allows a
            // string-valued element to also carry attributes such as version.
            super(sType, true);
        }

        /**
         * Lets a subclass choose the complex flag itself and not take true.
         */
        protected TiraCertificationImpl(SchemaType sType, boolean complex)
        {
            super(sType, complex);
        }

        public String getVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Returns null when the version attribute is absent. Whether the element's text is
                // empty does not affect this lookup.
                target = (SimpleValue) get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        public XmlString xgetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(VERSION);
                // The version node as an XmlString, or null if absent.
                return target;
            }
        }

        public void setVersion(String version)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    // Adds the version attribute only when it is missing.
                    target = (SimpleValue) get_store().add_attribute_user(VERSION);
                }
                target.setStringValue(version);
            }
        }

        public void xsetVersion(XmlString version)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    target = (XmlString) get_store().add_attribute_user(VERSION);
                }
                // Copies the given XmlString into the version attribute.
                target.set(version);
            }
        }
    }

    /**
     * An XML ranking element.
     *
     * This is a complex type.
     */
    public static class RankingImpl extends XmlComplexContentImpl implements Details.Ranking
    {

        /**
         * All three ranking values are unqualified attributes of the ranking element, and each is
         * read and written as a number.
         */
        private static final QName AVERAGE = new QName("", "average");
        private static final QName TOTAL_VOTES = new QName("", "totalVotes");
        private static final QName USAGE = new QName("", "usage");

        public RankingImpl(SchemaType sType)
        {
            super(sType);
        }

        public float getAverage()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(AVERAGE);
                if (target == null)
                {
                    // A missing average reads as 0.0f, the same as an explicit average of 0. Only
                    // xgetAverage, which returns null when the attribute is absent, tells the two
                    // apart.
                    return 0.0f;
                }
                // Converts the stored attribute text to a float, so text 4.5 comes back as 4.5f.
                return target.getFloatValue();
            }
        }

        public XmlFloat xgetAverage()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlFloat target = null;
                target = (XmlFloat) get_store().find_attribute_user(AVERAGE);
                // Returns the typed float attribute, or null when no average has been written.
                return target;
            }
        }

        public void setAverage(float average)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(AVERAGE);
                if (target == null)
                {
                    // The average attribute is created on first write. After that its value is
                    // overwritten in place.
                    target = (SimpleValue) get_store().add_attribute_user(AVERAGE);
                }
                target.setFloatValue(average);
            }
        }

        public void xsetAverage(XmlFloat average)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlFloat target = null;
                target = (XmlFloat) get_store().find_attribute_user(AVERAGE);
                if (target == null)
                {
                    target = (XmlFloat) get_store().add_attribute_user(AVERAGE);
                }
                // Copies the value of the given XmlFloat into the average attribute.
                target.set(average);
            }
        }

        public int getTotalVotes()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(TOTAL_VOTES);
                if (target == null)
                {
                    // An absent totalVotes reads as 0, the same as a stored 0. Use xgetTotalVotes
                    // to check whether the attribute exists.
                    return 0;
                }
                // Converts the attribute text to an int, so text 42 reads as 42.
                return target.getIntValue();
            }
        }

        public XmlInt xgetTotalVotes()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt) get_store().find_attribute_user(TOTAL_VOTES);
                // Typed access to totalVotes, or null when the attribute is absent.
                return target;
            }
        }

        public void setTotalVotes(int totalVotes)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(TOTAL_VOTES);
                if (target == null)
                {
                    // Find-or-create, so a ranking element has at most one totalVotes attribute
                    // from these calls.
                    target = (SimpleValue) get_store().add_attribute_user(TOTAL_VOTES);
                }
                // Writes the int as the attribute's text, so 42 becomes 42.
                target.setIntValue(totalVotes);
            }
        }

        public void xsetTotalVotes(XmlInt totalVotes)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt) get_store().find_attribute_user(TOTAL_VOTES);
                if (target == null)
                {
                    target = (XmlInt) get_store().add_attribute_user(TOTAL_VOTES);
                }
                // Copies the XmlInt value into the totalVotes attribute.
                target.set(totalVotes);
            }
        }

        public int getUsage()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(USAGE);
                if (target == null)
                {
                    // As with totalVotes, absence and an explicit 0 both read as 0.
                    return 0;
                }
                return target.getIntValue();
            }
        }

        public XmlInt xgetUsage()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt) get_store().find_attribute_user(USAGE);
                // Returns the usage node itself, or null when usage has never been written.
                return target;
            }
        }

        public void setUsage(int usage)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_attribute_user(USAGE);
                if (target == null)
                {
                    // Creates the usage attribute the first time a value is written.
                    target = (SimpleValue) get_store().add_attribute_user(USAGE);
                }
                target.setIntValue(usage);
            }
        }

        public void xsetUsage(XmlInt usage)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt) get_store().find_attribute_user(USAGE);
                if (target == null)
                {
                    target = (XmlInt) get_store().add_attribute_user(USAGE);
                }
                // Copies the given XmlInt into the usage attribute.
                target.set(usage);
            }
        }
    }

    /**
     * An XML related-issues element.
     *
     * This is a complex type.
     */
    public static class RelatedIssuesImpl extends XmlComplexContentImpl implements Details.RelatedIssues
    {

        /**
         * Position i in every indexed method below counts only issue children, in document order,
         * starting at 0.
         */
        private static final QName ISSUE = new QName("http://www.solviza.com/transformation", "issue");

        public RelatedIssuesImpl(SchemaType sType)
        {
            super(sType);
        }

        public List<Issue> getIssueList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // A new view is built on each call and holds no elements of its own. Its size and
                // contents follow the store as issues are added or removed, because every method
                // routes back through the indexed accessors.
                return new IssueList();
            }
        }

        public Issue[] getIssueArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List<Issue> targetList = new ArrayList<Issue>();
                // Collects every issue child in document order. The array is a snapshot: with no
                // issues its length is 0, and later inserts or removals do not change an array
                // already returned.
                get_store().find_all_element_users(ISSUE, targetList);
                Issue result[] = new Issue[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        public Issue getIssueArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Issue target = null;
                // find_element_user returns null when no issue exists at position i, and that
                // becomes IndexOutOfBoundsException. With two issues, indexes 0 and 1 succeed and
                // index 2 throws.
                target = (Issue) get_store().find_element_user(ISSUE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        public int sizeOfIssueArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts issue children only, and ignores any other content of the related-issues
                // element.
                return get_store().count_elements(ISSUE);
            }
        }

        public void setIssueArray(Issue[] issueArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces the whole run of issue children with copies of the array's elements, so
                // the resulting count equals the array's length.
                arraySetterHelper(issueArray, ISSUE);
            }
        }

        public void setIssueArray(int i, Issue issue)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Issue target = null;
                // Unlike insertNewIssue, this never changes the count: i must name an existing
                // issue, and that issue's content is overwritten with a copy of the argument.
                target = (Issue) get_store().find_element_user(ISSUE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(issue);
            }
        }

        public Issue insertNewIssue(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Issue target = null;
                // Inserts a new empty issue at position i, shifting the issue that was there and
                // every later one up by one. With three issues, inserting at 1 gives the new node
                // index 1 and moves the old index 1 to index 2.
                target = (Issue) get_store().insert_element_user(ISSUE, i);
                return target;
            }
        }

        public Issue addNewIssue()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Issue target = null;
                // Appends an empty issue after the last one and returns it for filling in.
                target = (Issue) get_store().add_element_user(ISSUE);
                return target;
            }
        }

        public void removeIssue(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the issue at position i. The issues after it each move down one index,
                // so a loop that removes while counting upward skips elements.
                get_store().remove_element(ISSUE, i);
            }
        }
        /**
         * An XML issue element.
         *
         * This is a complex type.
         */
        public static class IssueImpl extends XmlComplexContentImpl implements Details.RelatedIssues.Issue
        {

            /**
             * The id is an unqualified attribute of each issue. Nothing here checks that ids are
             * unique across issues.
             */
            private static final QName ID = new QName("", "id");

            public IssueImpl(SchemaType sType)
            {
                super(sType);
            }

            public String getId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Returns null for an issue without an id attribute.
                    target = (SimpleValue) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            public XmlString xgetId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(ID);
                    // The id as a typed XmlString node, or null when absent.
                    return target;
                }
            }

            public void setId(String id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        // Creates the id attribute on first write. Later writes replace its value.
                        target = (SimpleValue) get_store().add_attribute_user(ID);
                    }
                    target.setStringValue(id);
                }
            }

            public void xsetId(XmlString id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        target = (XmlString) get_store().add_attribute_user(ID);
                    }
                    // Copies the given XmlString into the id attribute.
                    target.set(id);
                }
            }
        }
        /**
         * A list of issue.
         */
        class IssueList extends AbstractList<Issue>
        {

            /**
             * Inner, non-static class tied to the RelatedIssuesImpl that created it. It caches
             * nothing, and each delegated call takes the document lock on its own. An out-of-range
             * index throws IndexOutOfBoundsException from getIssueArray, matching the List
             * contract.
             */
            @Override
            public Issue get(int i)
            {
                return getIssueArray(i);
            }

            @Override
            public Issue set(int i, Issue o)
            {
                // The current element is read first, so an out-of-range i throws before anything
                // is written.
                Issue old = getIssueArray(i);
                setIssueArray(i, o);
                return old;
            }

            @Override
            public void add(int i, Issue issue)
            {
                // A new empty node is inserted at i and then filled with a copy of issue.
                // AbstractList.add(e) calls this with i equal to size().
                insertNewIssue(i).set(issue);
            }

            @Override
            public Issue remove(int i)
            {
                // Reads the element before removing it so it can be returned. This also makes an
                // out-of-range i throw before any removal happens.
                Issue old = getIssueArray(i);
                removeIssue(i);
                return old;
            }

            @Override
            public int size()
            {
                // AbstractList's iterator checks size() at each step, so iterating this view
                // queries the store count on every element.
                return sizeOfIssueArray();
            }
        }
    }

    /**
     * An XML related-jumplets element.
     *
     * This is a complex type.
     */
    public static class RelatedJumpletsImpl extends XmlComplexContentImpl implements Details.RelatedJumplets
    {

        /**
         * Indexed methods below count only jumplet children, in document order, starting at 0.
         */
        private static final QName JUMPLET = new QName("http://www.solviza.com/transformation", "jumplet");

        public RelatedJumpletsImpl(SchemaType sType)
        {
            super(sType);
        }

        public List<Jumplet> getJumpletList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Returns a fresh live view. Changes made through it go straight into the store.
                return new JumpletList();
            }
        }

        public Jumplet[] getJumpletArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List<Jumplet> targetList = new ArrayList<Jumplet>();
                // Snapshot of all jumplet children in document order, with length 0 when there are
                // none.
                get_store().find_all_element_users(JUMPLET, targetList);
                Jumplet result[] = new Jumplet[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        public Jumplet getJumpletArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Jumplet target = null;
                // Returns null when no jumplet exists at position i, which is turned into
                // IndexOutOfBoundsException.
                target = (Jumplet) get_store().find_element_user(JUMPLET, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        public int sizeOfJumpletArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The count of jumplet children only.
                return get_store().count_elements(JUMPLET);
            }
        }

        public void setJumpletArray(Jumplet[] jumpletArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After this call the jumplet children are copies of the array's elements, one per
                // element.
                arraySetterHelper(jumpletArray, JUMPLET);
            }
        }

        public void setJumpletArray(int i, Jumplet jumplet)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Jumplet target = null;
                // Overwrites an existing jumplet in place. It cannot be used to append, because an
                // index equal to the count throws.
                target = (Jumplet) get_store().find_element_user(JUMPLET, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(jumplet);
            }
        }

        public Jumplet insertNewJumplet(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Jumplet target = null;
                // The new empty jumplet takes position i, and later jumplets shift up by one.
                target = (Jumplet) get_store().insert_element_user(JUMPLET, i);
                return target;
            }
        }

        public Jumplet addNewJumplet()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Jumplet target = null;
                // Appends an empty jumplet at the end.
                target = (Jumplet) get_store().add_element_user(JUMPLET);
                return target;
            }
        }

        public void removeJumplet(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the jumplet at i, and later indexes drop by one.
                get_store().remove_element(JUMPLET, i);
            }
        }
        /**
         * An XML jumplet element.
         *
         * This is a complex type.
         */
        public static class JumpletImpl extends XmlComplexContentImpl implements Details.RelatedJumplets.Jumplet
        {

            /**
             * Unqualified id attribute of a jumplet element.
             */
            private static final QName ID = new QName("", "id");

            public JumpletImpl(SchemaType sType)
            {
                super(sType);
            }

            public String getId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Returns null for a jumplet without an id.
                    target = (SimpleValue) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            public XmlString xgetId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(ID);
                    // Typed id node, or null when absent.
                    return target;
                }
            }

            public void setId(String id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        // Creates the id attribute only when it is missing.
                        target = (SimpleValue) get_store().add_attribute_user(ID);
                    }
                    target.setStringValue(id);
                }
            }

            public void xsetId(XmlString id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        target = (XmlString) get_store().add_attribute_user(ID);
                    }
                    // Copies the XmlString value into the id attribute.
                    target.set(id);
                }
            }
        }
        /**
         * A list of jumplet.
         */
        class JumpletList extends AbstractList<Jumplet>
        {

            /**
             * Live List view over the enclosing RelatedJumpletsImpl's jumplet children. It stores
             * nothing and delegates each operation to the indexed accessors.
             */
            @Override
            public Jumplet get(int i)
            {
                return getJumpletArray(i);
            }

            @Override
            public Jumplet set(int i, Jumplet o)
            {
                // Reading first makes a bad index fail before the write.
                Jumplet old = getJumpletArray(i);
                setJumpletArray(i, o);
                return old;
            }

            @Override
            public void add(int i, Jumplet jumplet)
            {
                // Insert-then-fill, so the list holds a copy of jumplet, not the passed object
                // itself.
                insertNewJumplet(i).set(jumplet);
            }

            @Override
            public Jumplet remove(int i)
            {
                // Captured before removal so it can be returned.
                Jumplet old = getJumpletArray(i);
                removeJumplet(i);
                return old;
            }

            @Override
            public int size()
            {
                // Re-read from the store on each call, so it reflects changes made outside this
                // view.
                return sizeOfJumpletArray();
            }
        }
    }

    /**
     * An XML comments element.
     *
     * This is a complex type.
     */
    public static class CommentsImpl extends XmlComplexContentImpl implements Details.Comments
    {

        /**
         * The repeated comment children of a comments element. Indexes below count comment
         * elements only.
         */
        private static final QName COMMENT = new QName("http://www.solviza.com/transformation", "comment");

        public CommentsImpl(SchemaType sType)
        {
            super(sType);
        }

        public List<Comment> getCommentList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // A new live view on each call. Two views from separate calls see the same
                // children.
                return new CommentList();
            }
        }

        public Comment[] getCommentArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List<Comment> targetList = new ArrayList<Comment>();
                // Fills targetList with every comment child in document order, then copies it into
                // an array of matching length.
                get_store().find_all_element_users(COMMENT, targetList);
                Comment result[] = new Comment[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        public Comment getCommentArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Comment target = null;
                // A missing comment at position i yields null from the store, which is reported as
                // IndexOutOfBoundsException.
                target = (Comment) get_store().find_element_user(COMMENT, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        public int sizeOfCommentArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Number of comment children currently in the store.
                return get_store().count_elements(COMMENT);
            }
        }

        public void setCommentArray(Comment[] commentArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Makes the comment children equal in number and content to the given array.
                arraySetterHelper(commentArray, COMMENT);
            }
        }

        public void setCommentArray(int i, Comment comment)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Comment target = null;
                // Requires an existing comment at i, whose content is then overwritten with a copy
                // of comment.
                target = (Comment) get_store().find_element_user(COMMENT, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(comment);
            }
        }

        public Comment insertNewComment(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Comment target = null;
                // Inserts an empty comment so it ends up at index i, pushing later comments back
                // by one.
                target = (Comment) get_store().insert_element_user(COMMENT, i);
                return target;
            }
        }

        public Comment addNewComment()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Comment target = null;
                // Appends an empty comment at the end of the comments element.
                target = (Comment) get_store().add_element_user(COMMENT);
                return target;
            }
        }

        public void removeComment(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the comment at position i. The comment that was at i + 1 is now at i.
                get_store().remove_element(COMMENT, i);
            }
        }
        /**
         * A list of comment.
         */
        class CommentList extends AbstractList<Comment>
        {

            /**
             * List view for the enclosing CommentsImpl. Reads and writes go through its indexed
             * methods, and nothing is cached. Out-of-range i throws IndexOutOfBoundsException from
             * getCommentArray.
             */
            @Override
            public Comment get(int i)
            {
                return getCommentArray(i);
            }

            @Override
            public Comment set(int i, Comment o)
            {
                // Bounds are checked by reading before writing.
                Comment old = getCommentArray(i);
                setCommentArray(i, o);
                return old;
            }

            @Override
            public void add(int i, Comment comment)
            {
                // The inserted node receives a copy of comment's content and attributes.
                insertNewComment(i).set(comment);
            }

            @Override
            public Comment remove(int i)
            {
                // The old element is read before the call that removes it.
                Comment old = getCommentArray(i);
                removeComment(i);
                return old;
            }

            @Override
            public int size()
            {
                // Each call counts the comment children in the store again.
                return sizeOfCommentArray();
            }
        }
        /**
         * An XML comment element.
         */
        public static class CommentImpl extends JavaStringHolderEx implements Details.Comments.Comment
        {

            /**
             * Unqualified attributes of a comment element, matched only on comments. This COMPANY
             * is separate from the details-level attribute of the same local name.
             */
            private static final QName ID = new QName("", "id");
            private static final QName USER = new QName("", "user");
            private static final QName COMPANY = new QName("", "company");

            public CommentImpl(SchemaType sType)
            {
                // true marks a complex type with simple content, letting a comment carry text as
                // well as its id, user and company attributes.
                super(sType, true);
            }

            protected CommentImpl(SchemaType sType, boolean complex)
            {
                // Lets a subclass pass the complex flag itself.
                super(sType, complex);
            }

            public String getId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Null when the comment has no id attribute.
                    target = (SimpleValue) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            public XmlString xgetId()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(ID);
                    // Typed id node of this comment, or null.
                    return target;
                }
            }

            public void setId(String id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        // Creates the id attribute on first write only.
                        target = (SimpleValue) get_store().add_attribute_user(ID);
                    }
                    target.setStringValue(id);
                }
            }

            public void xsetId(XmlString id)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(ID);
                    if (target == null)
                    {
                        target = (XmlString) get_store().add_attribute_user(ID);
                    }
                    // Copies the XmlString into the id attribute.
                    target.set(id);
                }
            }

            public String getUser()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Null when no user attribute is present. An empty attribute reads as an empty
                    // string.
                    target = (SimpleValue) get_store().find_attribute_user(USER);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            public XmlString xgetUser()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(USER);
                    // The user node as an XmlString, or null when absent.
                    return target;
                }
            }

            public void setUser(String user)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_attribute_user(USER);
                    if (target == null)
                    {
                        // Find-or-create, so repeated writes keep a single user attribute.
                        target = (SimpleValue) get_store().add_attribute_user(USER);
                    }
                    target.setStringValue(user);
                }
            }

            public void xsetUser(XmlString user)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(USER);
                    if (target == null)
                    {
                        target = (XmlString) get_store().add_attribute_user(USER);
                    }
                    // Copies the given XmlString into the user attribute.
                    target.set(user);
                }
            }

            public String getCompany()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Reads the comment's own company attribute, not the one on details.
                    target = (SimpleValue) get_store().find_attribute_user(COMPANY);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            public XmlString xgetCompany()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(COMPANY);
                    // Typed company node of this comment, or null.
                    return target;
                }
            }

            public void setCompany(String company)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_attribute_user(COMPANY);
                    if (target == null)
                    {
                        // Creates the company attribute on this comment only when it is missing.
                        target = (SimpleValue) get_store().add_attribute_user(COMPANY);
                    }
                    target.setStringValue(company);
                }
            }

            public void xsetCompany(XmlString company)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(COMPANY);
                    if (target == null)
                    {
                        target = (XmlString) get_store().add_attribute_user(COMPANY);
                    }
                    // Copies the XmlString value into the comment's company attribute.
                    target.set(company);
                }
            }
        }
    }

    /**
     * An XML references element.
     *
     * This is a complex type.
     */
    public static class ReferencesImpl extends XmlComplexContentImpl implements Details.References
    {

        /**
         * Name of the repeated reference children. Position i below counts only these elements.
         */
        private static final QName REFERENCE =
                new QName("http://www.solviza.com/transformation", "reference");

        public ReferencesImpl(SchemaType sType)
        {
            super(sType);
        }

        public List<Reference> getReferenceList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Returns a live view that re-reads the store on each access.
                return new ReferenceList();
            }
        }

        public Reference[] getReferenceArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List<Reference> targetList = new ArrayList<Reference>();
                // Snapshot of all reference children in document order, with length 0 when there
                // are none.
                get_store().find_all_element_users(REFERENCE, targetList);
                Reference result[] = new Reference[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        public Reference getReferenceArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Reference target = null;
                // Null from the store for a missing position becomes IndexOutOfBoundsException.
                target = (Reference) get_store().find_element_user(REFERENCE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        public int sizeOfReferenceArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The number of reference children.
                return get_store().count_elements(REFERENCE);
            }
        }

        public void setReferenceArray(Reference[] referenceArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces all reference children with copies of the array's elements.
                arraySetterHelper(referenceArray, REFERENCE);
            }
        }

        public void setReferenceArray(int i, Reference reference)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Reference target = null;
                // Overwrites the reference at an existing position i. This method never adds one.
                target = (Reference) get_store().find_element_user(REFERENCE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(reference);
            }
        }

        public Reference insertNewReference(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Reference target = null;
                // The new empty reference lands at index i, and later references move up by one.
                target = (Reference) get_store().insert_element_user(REFERENCE, i);
                return target;
            }
        }

        public Reference addNewReference()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Reference target = null;
                // Appends an empty reference after the last one.
                target = (Reference) get_store().add_element_user(REFERENCE);
                return target;
            }
        }

        public void removeReference(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the reference at i, shifting later ones down.
                get_store().remove_element(REFERENCE, i);
            }
        }
        /**
         * An XML reference element.
         *
         * This is a complex type.
         */
        public static class ReferenceImpl extends XmlComplexContentImpl
            implements Details.References.Reference
        {

            /**
             * The url attribute of a reference element, stored as plain string text. Nothing here
             * checks its format.
             */
            private static final QName URL = new QName("", "url");

            public ReferenceImpl(SchemaType sType)
            {
                super(sType);
            }

            public String getUrl()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Null when the reference has no url attribute.
                    target = (SimpleValue) get_store().find_attribute_user(URL);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            public XmlString xgetUrl()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(URL);
                    // Typed url node, or null when absent.
                    return target;
                }
            }

            public void setUrl(String url)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_attribute_user(URL);
                    if (target == null)
                    {
                        // Creates the url attribute only on first write.
                        target = (SimpleValue) get_store().add_attribute_user(URL);
                    }
                    target.setStringValue(url);
                }
            }

            public void xsetUrl(XmlString url)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_attribute_user(URL);
                    if (target == null)
                    {
                        target = (XmlString) get_store().add_attribute_user(URL);
                    }
                    // Copies the XmlString into the url attribute.
                    target.set(url);
                }
            }
        }
        /**
         * A list of reference.
         */
        class ReferenceList extends AbstractList<Reference>
        {

            /**
             * Live List view over the enclosing ReferencesImpl, delegating each call. An invalid
             * index throws IndexOutOfBoundsException via getReferenceArray.
             */
            @Override
            public Reference get(int i)
            {
                return getReferenceArray(i);
            }

            @Override
            public Reference set(int i, Reference o)
            {
                // Reading first makes an out-of-range i fail before any write.
                Reference old = getReferenceArray(i);
                setReferenceArray(i, o);
                return old;
            }

            @Override
            public void add(int i, Reference reference)
            {
                // Inserts an empty node at i and fills it with a copy of reference. Plain add(e)
                // reaches here with i equal to size().
                insertNewReference(i).set(reference);
            }

            @Override
            public Reference remove(int i)
            {
                // Captured before removal so it can be returned to the caller.
                Reference old = getReferenceArray(i);
                removeReference(i);
                return old;
            }

            @Override
            public int size()
            {
                // Queried from the store on each call, so iteration sees removals made during the
                // loop.
                return sizeOfReferenceArray();
            }
        }
    }
}
