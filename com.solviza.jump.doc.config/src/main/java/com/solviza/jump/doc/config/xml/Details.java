package com.solviza.jump.doc.config.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An XML details.
 */
public interface Details extends XmlObject
{
    /**
     * The type handle ties this interface to its compiled schema. Every type in both files
     * resolves through this same type system name, so changing the name in one place alone breaks
     * the lookup. The lookup runs in the static initialiser, so a missing resource fails the first
     * use of Details with an initialisation error, not at a later call.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Details.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("detailsf57ftype");
    
    /**
     * Gets the "tira_certification" element
     */
    com.solviza.jump.doc.config.xml.Details.TiraCertification getTiraCertification();
    
    /**
     * Sets the "tira_certification" element
     */
    void setTiraCertification(com.solviza.jump.doc.config.xml.Details.TiraCertification tiraCertification);
    
    /**
     * Appends and returns a new empty "tira_certification" element
     */
    com.solviza.jump.doc.config.xml.Details.TiraCertification addNewTiraCertification();
    
    /**
     * Gets the "ranking" element
     */
    com.solviza.jump.doc.config.xml.Details.Ranking getRanking();
    
    /**
     * Sets the "ranking" element
     */
    void setRanking(com.solviza.jump.doc.config.xml.Details.Ranking ranking);
    
    /**
     * Appends and returns a new empty "ranking" element
     */
    com.solviza.jump.doc.config.xml.Details.Ranking addNewRanking();
    
    /**
     * Gets the "relatedIssues" element
     */
    com.solviza.jump.doc.config.xml.Details.RelatedIssues getRelatedIssues();
    
    /**
     * Sets the "relatedIssues" element
     */
    void setRelatedIssues(com.solviza.jump.doc.config.xml.Details.RelatedIssues relatedIssues);
    
    /**
     * Appends and returns a new empty "relatedIssues" element
     */
    com.solviza.jump.doc.config.xml.Details.RelatedIssues addNewRelatedIssues();
    
    /**
     * Gets the "related_jumplets" element
     */
    com.solviza.jump.doc.config.xml.Details.RelatedJumplets getRelatedJumplets();
    
    /**
     * Sets the "related_jumplets" element
     */
    void setRelatedJumplets(com.solviza.jump.doc.config.xml.Details.RelatedJumplets relatedJumplets);
    
    /**
     * Appends and returns a new empty "related_jumplets" element
     */
    com.solviza.jump.doc.config.xml.Details.RelatedJumplets addNewRelatedJumplets();
    
    /**
     * Gets the "comments" element
     */
    com.solviza.jump.doc.config.xml.Details.Comments getComments();
    
    /**
     * Sets the "comments" element
     */
    void setComments(com.solviza.jump.doc.config.xml.Details.Comments comments);
    
    /**
     * Appends and returns a new empty "comments" element
     */
    com.solviza.jump.doc.config.xml.Details.Comments addNewComments();
    
    /**
     * Gets the "references" element
     */
    com.solviza.jump.doc.config.xml.Details.References getReferences();
    
    /**
     * Sets the "references" element
     */
    void setReferences(com.solviza.jump.doc.config.xml.Details.References references);
    
    /**
     * Appends and returns a new empty "references" element
     */
    com.solviza.jump.doc.config.xml.Details.References addNewReferences();
    
    /**
     * Gets the "created" attribute
     */
    java.util.Calendar getCreated();
    
    /**
     * Gets (as xml) the "created" attribute
     */
    org.apache.xmlbeans.XmlDateTime xgetCreated();
    
    /**
     * Sets the "created" attribute
     */
    void setCreated(java.util.Calendar created);
    
    /**
     * Sets (as xml) the "created" attribute
     */
    void xsetCreated(org.apache.xmlbeans.XmlDateTime created);
    
    /**
     * Gets the "author" attribute
     */
    java.lang.String getAuthor();
    
    /**
     * Gets (as xml) the "author" attribute
     */
    org.apache.xmlbeans.XmlString xgetAuthor();
    
    /**
     * Sets the "author" attribute
     */
    void setAuthor(java.lang.String author);
    
    /**
     * Sets (as xml) the "author" attribute
     */
    void xsetAuthor(org.apache.xmlbeans.XmlString author);
    
    /**
     * Gets the "company" attribute
     */
    java.lang.String getCompany();
    
    /**
     * Gets (as xml) the "company" attribute
     */
    org.apache.xmlbeans.XmlString xgetCompany();
    
    /**
     * Sets the "company" attribute
     */
    void setCompany(java.lang.String company);
    
    /**
     * Sets (as xml) the "company" attribute
     */
    void xsetCompany(org.apache.xmlbeans.XmlString company);
    
    /**
     * An XML ranking.
     */
    public interface Ranking extends XmlObject
    {
        /**
         * Ranking holds only attributes. totalVotes and usage are read as int, so their getters
         * cannot show that an attribute is absent. Use xgetTotalVotes or xgetUsage, which return
         * an object, when absence matters.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Ranking.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("ranking2c1delemtype");
        
        /**
         * Gets the "average" attribute
         */
        float getAverage();
        
        /**
         * Gets (as xml) the "average" attribute
         */
        org.apache.xmlbeans.XmlFloat xgetAverage();
        
        /**
         * Sets the "average" attribute
         */
        void setAverage(float average);
        
        /**
         * Sets (as xml) the "average" attribute
         */
        void xsetAverage(org.apache.xmlbeans.XmlFloat average);
        
        /**
         * Gets the "totalVotes" attribute
         */
        int getTotalVotes();
        
        /**
         * Gets (as xml) the "totalVotes" attribute
         */
        org.apache.xmlbeans.XmlInt xgetTotalVotes();
        
        /**
         * Sets the "totalVotes" attribute
         */
        void setTotalVotes(int totalVotes);
        
        /**
         * Sets (as xml) the "totalVotes" attribute
         */
        void xsetTotalVotes(org.apache.xmlbeans.XmlInt totalVotes);
        
        /**
         * Gets the "usage" attribute
         */
        int getUsage();
        
        /**
         * Gets (as xml) the "usage" attribute
         */
        org.apache.xmlbeans.XmlInt xgetUsage();
        
        /**
         * Sets the "usage" attribute
         */
        void setUsage(int usage);
        
        /**
         * Sets (as xml) the "usage" attribute
         */
        void xsetUsage(org.apache.xmlbeans.XmlInt usage);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a Ranking that is not attached to any Details. Attach it with
             * Details.setRanking, or use Details.addNewRanking to create it in place.
             */
            public static com.solviza.jump.doc.config.xml.Details.Ranking newInstance() {
              return (com.solviza.jump.doc.config.xml.Details.Ranking) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            /**
             * Null options behave like the no-argument overload, which passes null itself.
             */
            public static com.solviza.jump.doc.config.xml.Details.Ranking newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Details.Ranking) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML relatedIssues.
     */
    public interface RelatedIssues extends XmlObject
    {
        /**
         * RelatedIssues contains only a repeated issue element, and the array, indexed and list
         * accessors all address that one sequence. Indices are zero-based, valid from 0 to
         * sizeOfIssueArray() - 1. insertNewIssue(i) moves the issue at i and all later ones up by
         * one: with three issues, insertNewIssue(1) moves the old second issue to index 2.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(RelatedIssues.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("relatedissues2747elemtype");
        
        /**
         * Gets array of all "issue" elements
         */
        com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue[] getIssueArray();
        
        /**
         * Gets ith "issue" element
         */
        com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue getIssueArray(int i);
        
        /**
         * Returns number of "issue" element
         */
        int sizeOfIssueArray();
        
        /**
         * Sets array of all "issue" element
         */
        void setIssueArray(com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue[] issueArray);
        
        /**
         * Sets ith "issue" element
         */
        void setIssueArray(int i, com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue issue);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "issue" element
         */
        com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue insertNewIssue(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "issue" element
         */
        com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue addNewIssue();
        
        /**
         * Removes the ith "issue" element
         */
        void removeIssue(int i);
        
        /**
         * Gets a List of "issue" elements
         */
        java.util.List<com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue> getIssueList();
        
        /**
         * An XML issue.
         */
        public interface Issue extends XmlObject
        {
            /**
             * This nested Issue holds only an id attribute and is a different schema type from the
             * top-level com.solviza.jump.doc.config.xml.Issue. One cannot be passed where the other
             * is expected, and no description or jumplets come with this one.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Issue.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("issuecbccelemtype");
            
            /**
             * Gets the "id" attribute
             */
            java.lang.String getId();
            
            /**
             * Gets (as xml) the "id" attribute
             */
            org.apache.xmlbeans.XmlString xgetId();
            
            /**
             * Sets the "id" attribute
             */
            void setId(java.lang.String id);
            
            /**
             * Sets (as xml) the "id" attribute
             */
            void xsetId(org.apache.xmlbeans.XmlString id);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a standalone issue. Pass it to setIssueArray, or call addNewIssue or
                 * insertNewIssue on the container to create one already in place.
                 */
                public static com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue newInstance() {
                  return (com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue) XmlBeans.getContextTypeLoader().newInstance( type, null );
                }
                
                /**
                 * Null options behave like the no-argument overload.
                 */
                public static com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue newInstance(XmlOptions options) {
                  return (com.solviza.jump.doc.config.xml.Details.RelatedIssues.Issue) XmlBeans.getContextTypeLoader().newInstance( type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty container that starts with no issue elements.
             */
            public static com.solviza.jump.doc.config.xml.Details.RelatedIssues newInstance() {
              return (com.solviza.jump.doc.config.xml.Details.RelatedIssues) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static com.solviza.jump.doc.config.xml.Details.RelatedIssues newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Details.RelatedIssues) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML related_jumplets.
     */
    public interface RelatedJumplets extends XmlObject
    {
        /**
         * Same layout as RelatedIssues: a repeated jumplet element with zero-based indices.
         * insertNewJumplet(i) moves the entry at i and every later one up by one place.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(RelatedJumplets.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("relatedjumpletsc91belemtype");
        
        /**
         * Gets array of all "jumplet" elements
         */
        com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet[] getJumpletArray();
        
        /**
         * Gets ith "jumplet" element
         */
        com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet getJumpletArray(int i);
        
        /**
         * Returns number of "jumplet" element
         */
        int sizeOfJumpletArray();
        
        /**
         * Sets array of all "jumplet" element
         */
        void setJumpletArray(com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet[] jumpletArray);
        
        /**
         * Sets ith "jumplet" element
         */
        void setJumpletArray(int i, com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet jumplet);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "jumplet" element
         */
        com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet insertNewJumplet(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "jumplet" element
         */
        com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet addNewJumplet();
        
        /**
         * Removes the ith "jumplet" element
         */
        void removeJumplet(int i);
        
        /**
         * Gets a List of "jumplet" elements
         */
        java.util.List<com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet> getJumpletList();
        
        /**
         * An XML jumplet.
         */
        public interface Jumplet extends XmlObject
        {
            /**
             * This nested Jumplet carries only an id. It is a separate schema type from
             * com.solviza.jump.doc.config.xml.Jumplet, which Issue uses, and the two are not
             * interchangeable.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Jumplet.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("jumplet34b4elemtype");
            
            /**
             * Gets the "id" attribute
             */
            java.lang.String getId();
            
            /**
             * Gets (as xml) the "id" attribute
             */
            org.apache.xmlbeans.XmlString xgetId();
            
            /**
             * Sets the "id" attribute
             */
            void setId(java.lang.String id);
            
            /**
             * Sets (as xml) the "id" attribute
             */
            void xsetId(org.apache.xmlbeans.XmlString id);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a standalone jumplet. Add it with setJumpletArray, or use addNewJumplet
                 * on the container to create it in place.
                 */
                public static com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet newInstance() {
                  return (com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet) XmlBeans.getContextTypeLoader().newInstance( type, null );
                }
                
                public static com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet newInstance(XmlOptions options) {
                  return (com.solviza.jump.doc.config.xml.Details.RelatedJumplets.Jumplet) XmlBeans.getContextTypeLoader().newInstance( type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty container that starts with no jumplet elements.
             */
            public static com.solviza.jump.doc.config.xml.Details.RelatedJumplets newInstance() {
              return (com.solviza.jump.doc.config.xml.Details.RelatedJumplets) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static com.solviza.jump.doc.config.xml.Details.RelatedJumplets newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Details.RelatedJumplets) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML comments.
     */
    public interface Comments extends XmlObject
    {
        /**
         * Comments holds a repeated comment element with zero-based indices. insertNewComment(i)
         * moves the comment at i and those after it one place later, so the order of comments is
         * set only by the positions chosen on insert.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Comments.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("comments90efelemtype");
        
        /**
         * Gets array of all "comment" elements
         */
        com.solviza.jump.doc.config.xml.Details.Comments.Comment[] getCommentArray();
        
        /**
         * Gets ith "comment" element
         */
        com.solviza.jump.doc.config.xml.Details.Comments.Comment getCommentArray(int i);
        
        /**
         * Returns number of "comment" element
         */
        int sizeOfCommentArray();
        
        /**
         * Sets array of all "comment" element
         */
        void setCommentArray(com.solviza.jump.doc.config.xml.Details.Comments.Comment[] commentArray);
        
        /**
         * Sets ith "comment" element
         */
        void setCommentArray(int i, com.solviza.jump.doc.config.xml.Details.Comments.Comment comment);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "comment" element
         */
        com.solviza.jump.doc.config.xml.Details.Comments.Comment insertNewComment(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "comment" element
         */
        com.solviza.jump.doc.config.xml.Details.Comments.Comment addNewComment();
        
        /**
         * Removes the ith "comment" element
         */
        void removeComment(int i);
        
        /**
         * Gets a List of "comment" elements
         */
        java.util.List<com.solviza.jump.doc.config.xml.Details.Comments.Comment> getCommentList();
        
        /**
         * An XML comment.
         */
        public interface Comment extends XmlString
        {
            /**
             * Comment extends XmlString, so each element has text content as well as the id, user
             * and company attributes. Read and write the text with getStringValue and
             * setStringValue; the attribute accessors here address only the attributes.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Comment.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("comment3ebaelemtype");
            
            /**
             * Gets the "id" attribute
             */
            java.lang.String getId();
            
            /**
             * Gets (as xml) the "id" attribute
             */
            org.apache.xmlbeans.XmlString xgetId();
            
            /**
             * Sets the "id" attribute
             */
            void setId(java.lang.String id);
            
            /**
             * Sets (as xml) the "id" attribute
             */
            void xsetId(org.apache.xmlbeans.XmlString id);
            
            /**
             * Gets the "user" attribute
             */
            java.lang.String getUser();
            
            /**
             * Gets (as xml) the "user" attribute
             */
            org.apache.xmlbeans.XmlString xgetUser();
            
            /**
             * Sets the "user" attribute
             */
            void setUser(java.lang.String user);
            
            /**
             * Sets (as xml) the "user" attribute
             */
            void xsetUser(org.apache.xmlbeans.XmlString user);
            
            /**
             * Gets the "company" attribute
             */
            java.lang.String getCompany();
            
            /**
             * Gets (as xml) the "company" attribute
             */
            org.apache.xmlbeans.XmlString xgetCompany();
            
            /**
             * Sets the "company" attribute
             */
            void setCompany(java.lang.String company);
            
            /**
             * Sets (as xml) the "company" attribute
             */
            void xsetCompany(org.apache.xmlbeans.XmlString company);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a standalone comment. Add it with setCommentArray, or use addNewComment
                 * to create it inside the container.
                 */
                public static com.solviza.jump.doc.config.xml.Details.Comments.Comment newInstance() {
                  return (com.solviza.jump.doc.config.xml.Details.Comments.Comment) XmlBeans.getContextTypeLoader().newInstance( type, null );
                }
                
                public static com.solviza.jump.doc.config.xml.Details.Comments.Comment newInstance(XmlOptions options) {
                  return (com.solviza.jump.doc.config.xml.Details.Comments.Comment) XmlBeans.getContextTypeLoader().newInstance( type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty container that starts with no comment elements.
             */
            public static com.solviza.jump.doc.config.xml.Details.Comments newInstance() {
              return (com.solviza.jump.doc.config.xml.Details.Comments) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static com.solviza.jump.doc.config.xml.Details.Comments newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Details.Comments) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML references.
     */
    public interface References extends XmlObject
    {
        /**
         * References holds a repeated reference element under the same rules: zero-based indices,
         * and insertNewReference(i) moves the entry at i and every later one up by one.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(References.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("references2adbelemtype");
        
        /**
         * Gets array of all "reference" elements
         */
        com.solviza.jump.doc.config.xml.Details.References.Reference[] getReferenceArray();
        
        /**
         * Gets ith "reference" element
         */
        com.solviza.jump.doc.config.xml.Details.References.Reference getReferenceArray(int i);
        
        /**
         * Returns number of "reference" element
         */
        int sizeOfReferenceArray();
        
        /**
         * Sets array of all "reference" element
         */
        void setReferenceArray(com.solviza.jump.doc.config.xml.Details.References.Reference[] referenceArray);
        
        /**
         * Sets ith "reference" element
         */
        void setReferenceArray(int i, com.solviza.jump.doc.config.xml.Details.References.Reference reference);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "reference" element
         */
        com.solviza.jump.doc.config.xml.Details.References.Reference insertNewReference(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "reference" element
         */
        com.solviza.jump.doc.config.xml.Details.References.Reference addNewReference();
        
        /**
         * Removes the ith "reference" element
         */
        void removeReference(int i);
        
        /**
         * Gets a List of "reference" elements
         */
        java.util.List<com.solviza.jump.doc.config.xml.Details.References.Reference> getReferenceList();
        
        /**
         * An XML reference.
         */
        public interface Reference extends XmlObject
        {
            /**
             * The url attribute is typed as a plain XML string here, so getUrl and setUrl carry
             * its text as given, with no URL parsing.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Reference.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("referencea9d2elemtype");
            
            /**
             * Gets the "url" attribute
             */
            java.lang.String getUrl();
            
            /**
             * Gets (as xml) the "url" attribute
             */
            org.apache.xmlbeans.XmlString xgetUrl();
            
            /**
             * Sets the "url" attribute
             */
            void setUrl(java.lang.String url);
            
            /**
             * Sets (as xml) the "url" attribute
             */
            void xsetUrl(org.apache.xmlbeans.XmlString url);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a standalone reference. Add it with setReferenceArray, or use
                 * addNewReference to create it in place.
                 */
                public static com.solviza.jump.doc.config.xml.Details.References.Reference newInstance() {
                  return (com.solviza.jump.doc.config.xml.Details.References.Reference) XmlBeans.getContextTypeLoader().newInstance( type, null );
                }
                
                public static com.solviza.jump.doc.config.xml.Details.References.Reference newInstance(XmlOptions options) {
                  return (com.solviza.jump.doc.config.xml.Details.References.Reference) XmlBeans.getContextTypeLoader().newInstance( type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            public static com.solviza.jump.doc.config.xml.Details.References newInstance() {
              return (com.solviza.jump.doc.config.xml.Details.References) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static com.solviza.jump.doc.config.xml.Details.References newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Details.References) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * An XML tira_certification.
     */
    public interface TiraCertification extends XmlString
    {
        /**
         * TiraCertification extends XmlString. The element's text is reached through
         * getStringValue and setStringValue, and version is a separate attribute, so setting one
         * leaves the other unchanged.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(TiraCertification.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s4E2C708957661D060194B9E9827BCD5D").resolveHandle("tiracertificationbdf2elemtype");
        
        /**
         * Gets the "version" attribute
         */
        java.lang.String getVersion();
        
        /**
         * Gets (as xml) the "version" attribute
         */
        org.apache.xmlbeans.XmlString xgetVersion();
        
        /**
         * Sets the "version" attribute
         */
        void setVersion(java.lang.String version);
        
        /**
         * Sets (as xml) the "version" attribute
         */
        void xsetVersion(org.apache.xmlbeans.XmlString version);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone certification element. Attach it with
             * Details.setTiraCertification, or use Details.addNewTiraCertification.
             */
            public static com.solviza.jump.doc.config.xml.Details.TiraCertification newInstance() {
              return (com.solviza.jump.doc.config.xml.Details.TiraCertification) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static com.solviza.jump.doc.config.xml.Details.TiraCertification newInstance(XmlOptions options) {
              return (com.solviza.jump.doc.config.xml.Details.TiraCertification) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Only this top-level factory can parse in this file; the nested types are reached from a
         * parsed Details or created empty. Creation goes through the thread's context type loader
         * rather than the class loader that resolved type. If that loader returns an object of a
         * class this interface does not cover, the cast fails with ClassCastException.
         */
        public static com.solviza.jump.doc.config.xml.Details newInstance() {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Null options behave like the no-argument overload.
         */
        public static com.solviza.jump.doc.config.xml.Details newInstance(XmlOptions options) {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.solviza.jump.doc.config.xml.Details parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string and returns the root as Details. Malformed XML raises
          // XmlException. Parsing alone does not check the content against the schema, so call
          // validate() on the result when that matters.
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Null options are the same as the one-argument overload.
         */
        public static com.solviza.jump.doc.config.xml.Details parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.solviza.jump.doc.config.xml.Details parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The File and URL overloads also throw IOException when the source cannot be read. The
          // result is a full in-memory tree, so the whole document is held at once.
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * For byte input the parser takes the encoding from the XML declaration or byte order
         * mark. The Reader overload receives characters that are already decoded.
         */
        public static com.solviza.jump.doc.config.xml.Details parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.solviza.jump.doc.config.xml.Details parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.solviza.jump.doc.config.xml.Details) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Wraps the stream so its events are checked against the Details type as they are read.
         * Invalid content is reported as an exception during reading, not after a full parse.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Null options behave like the one-argument overload.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
