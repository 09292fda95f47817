/* Stand-in for the remote Jump repository server: applications, issues and jumplets of the account's organization
   and the sharing of applications with partner organizations, all in memory, read from the data file. Search
   searches, delete deletes, attach/detach change which issues hold a jumplet, share/unshare change who sees an
   application, a jumplet check-out returns the jumplet's files at that revision as a zip archive with the jumplet's
   history (jumplet.cache.xml), and a check-in stores the files it sends as the jumplet's next revision. */
package standin.jumpserver;

import com.bralatro.application.dto.WireApplication;
import com.bralatro.application.exception.DuplicateEntityException;
import com.bralatro.application.service.ApplicationService;
import com.bralatro.application.service.ApplicationSharingService;
import com.bralatro.application.service.OrganizationSharingService;
import com.bralatro.organizational.remote.model.WireOrganization;
import com.solviza.coreserv.repository.browser.IBrowserService;
import com.solviza.coreserv.repository.exception.InternalException;
import com.solviza.coreserv.repository.exception.SearchException;
import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.model.JumpDeviceRelationship;
import com.solviza.coreserv.repository.model.Jumplet;
import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;
import com.solviza.coreserv.repository.model.RepositoryItem;
import com.solviza.coreserv.repository.notification.NotificationService;
import com.solviza.coreserv.repository.service.JumpRepositoryAdminService;
import com.solviza.coreserv.repository.service.JumpRepositoryService;
import com.solviza.jump.doc.jumplet.cache.xml.BranchesDocument;
import com.solviza.jump.doc.jumplet.cache.xml.ControlDocument;
import com.solviza.jump.doc.jumplet.cache.xml.RevisionDocument;
import com.solviza.jump.doc.jumplet.cache.xml.VersionDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class RepositoryServices implements JumpRepositoryService, JumpRepositoryAdminService, IBrowserService,
    ApplicationService, ApplicationSharingService, OrganizationSharingService, NotificationService {

  private static final String META_FILE = "jumplet.meta.xml";
  private static final String HISTORY_FILE = "jumplet.cache.xml";

  private final Account account;
  private final File jumpletFolder;
  private final Map<String, WireApplication> applications = new LinkedHashMap<>();
  private final Map<String, String> issueApplication = new LinkedHashMap<>();
  private final Map<String, Issue> issues = new LinkedHashMap<>();
  private final Map<String, Jumplet> jumplets = new LinkedHashMap<>();
  // the files of each checked-in revision ("<jumplet id>/<revision>"); the data file's revision is the jumplet's folder
  private final Map<String, Map<String, byte[]>> revisionFiles = new LinkedHashMap<>();
  // each jumplet's revisions, oldest first: version | revision | author | time | comment
  private final Map<String, List<String[]>> history = new LinkedHashMap<>();
  private final Map<String, WireOrganization> organizations = new LinkedHashMap<>();
  private final Map<String, String> shareCodes = new LinkedHashMap<>();
  private final Set<String> partners = new LinkedHashSet<>();
  private final Map<String, Set<String>> sharedTo = new LinkedHashMap<>();
  private int nextId = 1;

  RepositoryServices(Account account, DataFile data) {
    this.account = account;
    jumpletFolder = new File(data.folder, "jumplets");
    // application.<id> = name | publisher
    data.entries("application").forEach((id, f) -> applications.put(id, new WireApplication(id, f[0], f[1])));
    // issue.<id> = application | title | description | author | private | ranking | votes | devices (ref>target;...)
    data.entries("issue").forEach((id, f) -> {
      Issue issue = new Issue();
      fill(issue, id, f[1], f[2], f[3], applications.get(f[0]).getName(), f[4], f[5], f[6], f[7]);
      issues.put(id, issue);
      issueApplication.put(id, f[0]);
    });
    // jumplet.<id> = title | description | author | version | revision | type | issues (,) | private | ranking | votes
    data.entries("jumplet").forEach((id, f) -> {
      Jumplet jumplet = new Jumplet();
      fill(jumplet, id, f[0], f[1], f[2], "", f[7], f[8], f[9], "");
      jumplet.setVersion(f[3]);
      jumplet.setRevision(f[4]);
      jumplet.setType(Integer.parseInt(f[5]));
      jumplet.setRelatedIssueIds(f[6].isEmpty() ? new String[0] : f[6].split(","));
      jumplets.put(id, jumplet);
      history.put(id, new ArrayList<>(List.<String[]>of(new String[] {f[3], f[4], f[2], "", ""})));
    });
    // organization.<id> = name | share code; partner.<id> = (any); shared.<application> = organizations (,)
    data.entries("organization").forEach((id, f) -> {
      organizations.put(id, new WireOrganization(id, f[0]));
      shareCodes.put(f[1], id);
    });
    partners.addAll(data.entries("partner").keySet());
    data.entries("shared").forEach((app, f) -> sharedTo.put(app, new LinkedHashSet<>(Arrays.asList(f[0].split(",")))));
  }

  private void fill(RepositoryItem item, String id, String title, String description, String author,
      String application, String privateListing, String ranking, String votes, String devices) {
    item.setRepositoryId(id);
    item.setTitle(title);
    item.setDescription(description);
    item.setAuthor(author);
    item.setCompany(account.organization);
    item.setApplication(application);
    item.setPrivateListing(Boolean.parseBoolean(privateListing));
    item.setRanking(Double.parseDouble(ranking));
    item.setTotalVotes(Integer.parseInt(votes));
    List<JumpDeviceRelationship> relations = new ArrayList<>();
    for (String relation : devices.split(";")) {
      String[] ends = relation.split(">");
      if (ends.length == 2) {
        String[] reference = ends[0].trim().split(" ", 2);
        String[] target = ends[1].trim().split(" ", 2);
        relations.add(new JumpDeviceRelationship(reference[0], reference.length > 1 ? reference[1] : "", target[0],
            target.length > 1 ? target[1] : ""));
      }
    }
    item.setDevices(relations.toArray(new JumpDeviceRelationship[0]));
  }

  // ---- JumpRepositoryService

  public synchronized byte[] getJumpletArchive(String jumpletId, String revision) throws InternalException {
    Jumplet jumplet = jumplets.get(jumpletId);
    Path root = new File(jumpletFolder, jumpletId).toPath();
    Map<String, byte[]> files = revisionFiles.get(jumpletId + "/" + revision);
    if (jumplet == null || (files == null
        && (!history.get(jumpletId).get(0)[1].equals(revision) || !Files.isDirectory(root)))) {
      throw new InternalException("No jumplet " + jumpletId + " at revision " + revision);
    }
    ByteArrayOutputStream archive = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(archive)) {
      if (files == null) {
        files = new TreeMap<>();
        try (Stream<Path> found = Files.walk(root)) {
          for (Path file : (Iterable<Path>) found.filter(Files::isRegularFile)::iterator) {
            files.put(root.relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
          }
        }
      }
      files = new TreeMap<>(files);
      files.put(HISTORY_FILE, historyDocument(jumplet));
      for (Map.Entry<String, byte[]> file : files.entrySet()) {
        zip.putNextEntry(new ZipEntry(file.getKey()));
        zip.write(file.getValue());
        zip.closeEntry();
      }
    } catch (IOException e) {
      throw new InternalException(e.getMessage());
    }
    return archive.toByteArray();
  }

  public synchronized Jumplet checkInJumplet(String jumpletId, String revision, byte[] archive, boolean newVersion,
      String comment, boolean privateListing) throws InternalException {
    Jumplet jumplet = jumplets.get(jumpletId);
    if (jumplet == null || !jumplet.getRevision().equals(revision)) {
      throw new InternalException(jumplet == null ? "No jumplet " + jumpletId
          : "Jumplet " + jumpletId + " is at revision " + jumplet.getRevision() + ", not at " + revision);
    }
    String version = newVersion ? (Integer.parseInt(jumplet.getVersion().split("\\.")[0]) + 1) + ".0"
        : jumplet.getVersion();
    String next = String.valueOf(Integer.parseInt(revision) + 1);
    Map<String, byte[]> files = new TreeMap<>();
    String title = jumplet.getTitle();
    String description = jumplet.getDescription();
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
        if (!entry.isDirectory()) {
          files.put(entry.getName(), zip.readAllBytes());
        }
      }
      // the history is the server's; the meta document gives title and description and names the new revision
      files.remove(HISTORY_FILE);
      if (files.containsKey(META_FILE)) {
        Document meta = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(files.get(META_FILE)));
        Element control = meta.getDocumentElement();
        title = control.getAttribute("Title").isEmpty() ? title : control.getAttribute("Title");
        NodeList descriptions = control.getElementsByTagName("Description");
        description = descriptions.getLength() > 0 ? descriptions.item(0).getTextContent() : description;
        control.setAttribute("Version", version);
        control.setAttribute("Revision", next);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(meta), new StreamResult(out));
        files.put(META_FILE, out.toByteArray());
      }
    } catch (Exception e) {
      throw new InternalException("Not a jumplet archive: " + e.getMessage());
    }
    revisionFiles.put(jumpletId + "/" + next, files);
    history.get(jumpletId).add(new String[] {version, next, account.user,
        Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), comment});
    jumplet.setTitle(title);
    jumplet.setDescription(description);
    jumplet.setVersion(version);
    jumplet.setRevision(next);
    jumplet.setPrivateListing(privateListing);
    return jumplet;
  }

  /** The jumplet's history as a jumplet project holds it (jumplet.cache.xml): its versions with their revisions. */
  private byte[] historyDocument(Jumplet jumplet) {
    ControlDocument document = ControlDocument.Factory.newInstance();
    ControlDocument.Control control = document.addNewControl();
    control.setTitle(jumplet.getTitle());
    control.setVersion(jumplet.getVersion());
    control.setId(jumplet.getRepositoryId());
    control.addNewDescription().setStringValue(jumplet.getDescription());
    ControlDocument.Control.Details details = control.addNewDetails();
    details.setAuthor(jumplet.getAuthor());
    details.setCompany(jumplet.getCompany());
    details.addNewTiraCertification();
    BranchesDocument.Branches branches = control.addNewBranches();
    VersionDocument.Version version = null;
    for (String[] entry : history.get(jumplet.getRepositoryId())) {
      if (version == null || !entry[0].equals(version.getVersionId())) {
        version = branches.addNewVersion();
        version.setVersionId(entry[0]);
        version.setLocalId(jumplet.getRepositoryId());
        version.setAuthor(entry[2]);
        if (!entry[3].isEmpty()) {
          version.setCreated(GregorianCalendar.from(ZonedDateTime.parse(entry[3])));
        }
        version.addNewRevisions();
      }
      RevisionDocument.Revision revision = version.getRevisions().addNewRevision();
      revision.setRevisionId(entry[1]);
      revision.setAuthor(entry[2]);
      revision.setCompany(account.organization);
      revision.setMessage(entry[4]);
      if (!entry[3].isEmpty()) {
        revision.setCreated(GregorianCalendar.from(ZonedDateTime.parse(entry[3])));
      }
    }
    return document.xmlText().getBytes(StandardCharsets.UTF_8);
  }

  private List<RepositoryItem> items() {
    List<RepositoryItem> items = new ArrayList<>(issues.values());
    items.addAll(jumplets.values());
    return items;
  }

  private static String text(RepositoryItem item) {
    return (item.getTitle() + " " + item.getDescription() + " " + item.getAuthor() + " " + item.getApplication())
        .toLowerCase(Locale.ROOT);
  }

  public synchronized Map<RepositoryItem, Double> basicSearch(String query) throws SearchException {
    String[] words = query.toLowerCase(Locale.ROOT).replace("\"", " ").trim().split("\\s+");
    if (words[0].isEmpty()) {
      throw new SearchException("Nothing to search for", 300);
    }
    Map<RepositoryItem, Double> hits = new LinkedHashMap<>();
    for (RepositoryItem item : items()) {
      String text = text(item);
      long found = Arrays.stream(words).filter(text::contains).count();
      if (found > 0) {
        hits.put(item, 100.0 * found / words.length);
      }
    }
    return hits;
  }

  public synchronized Map<RepositoryItem, Double> advancedSearch(Map<String, String> criteria) throws SearchException {
    String scope = criteria.getOrDefault("scope", "").toLowerCase(Locale.ROOT);
    Map<RepositoryItem, Double> hits = new LinkedHashMap<>();
    for (RepositoryItem item : items()) {
      if ((scope.contains("issue") && !(item instanceof Issue)) || (scope.contains("jumplet") && item instanceof Issue)) {
        continue;
      }
      if (matches(criteria, "title", item.getTitle()) && matches(criteria, "description", item.getDescription())
          && matches(criteria, "company", item.getCompany()) && matches(criteria, "author", item.getAuthor())
          && matches(criteria, "reporter", item.getAuthor())
          && matches(criteria, "applicationName", item.getApplication())
          && matches(criteria, "keywords", text(item)) && matches(criteria, "source", text(item))
          && matchesDevices(criteria, item.getDevices())) {
        hits.put(item, 100.0);
      }
    }
    return hits;
  }

  private static boolean matches(Map<String, String> criteria, String key, String value) {
    String wanted = criteria.get(key);
    return wanted == null || wanted.trim().isEmpty()
        || (value != null && value.toLowerCase(Locale.ROOT).contains(wanted.trim().toLowerCase(Locale.ROOT)));
  }

  private static boolean matchesDevices(Map<String, String> criteria, JumpDeviceRelationship[] devices) {
    String[] keys = {"referenceManufacturer", "referenceModel", "targetManufacturer", "targetModel"};
    if (Arrays.stream(keys).allMatch(k -> criteria.getOrDefault(k, "").trim().isEmpty())) {
      return true;
    }
    for (JumpDeviceRelationship d : devices) {
      if (matches(criteria, keys[0], d.getReferenceManufacturer()) && matches(criteria, keys[1], d.getReferenceModel())
          && matches(criteria, keys[2], d.getTargetManufacturer()) && matches(criteria, keys[3], d.getTargetModel())) {
        return true;
      }
    }
    return false;
  }

  public synchronized Jumplet[] getJumpletsOfIssue(String issueRepositoryId) {
    return jumplets.values().stream().filter(j -> Arrays.asList(j.getRelatedIssueIds()).contains(issueRepositoryId))
        .toArray(Jumplet[]::new);
  }

  public synchronized Issue[] getIssues(List<String> issueRepositoryIds) {
    return issueRepositoryIds.stream().filter(issues::containsKey).map(issues::get).toArray(Issue[]::new);
  }

  public synchronized void updateIssue(Issue issue) throws InternalException {
    if (!issues.containsKey(issue.getRepositoryId())) {
      throw new InternalException("No issue " + issue.getRepositoryId());
    }
    issues.put(issue.getRepositoryId(), issue);
  }

  // ---- JumpRepositoryAdminService

  public synchronized void deleteIssues(List<String> ids, boolean deleteJumpletsAttachedOnlyToThem) {
    for (String id : ids) {
      issues.remove(id);
      issueApplication.remove(id);
    }
    for (Jumplet jumplet : new ArrayList<>(jumplets.values())) {
      List<String> left = new ArrayList<>(Arrays.asList(jumplet.getRelatedIssueIds()));
      boolean attached = left.removeAll(ids);
      jumplet.setRelatedIssueIds(left.toArray(new String[0]));
      if (attached && left.isEmpty() && deleteJumpletsAttachedOnlyToThem) {
        jumplets.remove(jumplet.getRepositoryId());
      }
    }
  }

  public synchronized void deleteJumplets(List<String> ids) {
    jumplets.keySet().removeAll(ids);
  }

  public synchronized void attachJumpletsToIssue(List<String> jumpletIds, String issueId) throws InternalException {
    if (!issues.containsKey(issueId)) {
      throw new InternalException("No issue " + issueId);
    }
    for (String id : jumpletIds) {
      Jumplet jumplet = jumplets.get(id);
      Set<String> related = new LinkedHashSet<>(Arrays.asList(jumplet.getRelatedIssueIds()));
      related.add(issueId);
      jumplet.setRelatedIssueIds(related.toArray(new String[0]));
    }
  }

  public synchronized void detachJumpletsFromIssues(Map<String, List<String>> jumpletToIssues) {
    jumpletToIssues.forEach((id, detached) -> {
      Jumplet jumplet = jumplets.get(id);
      List<String> related = new ArrayList<>(Arrays.asList(jumplet.getRelatedIssueIds()));
      related.removeAll(detached);
      jumplet.setRelatedIssueIds(related.toArray(new String[0]));
    });
  }

  // ---- IBrowserService

  public synchronized RepoTreeNodeDTO[] getRepositoryNodes() {
    // the account's organization holds its applications (in the application specific container) and orphaned jumplets
    List<RepoTreeNodeDTO> nodes = new ArrayList<>();
    List<RepoTreeNodeDTO> applicationNodes = new ArrayList<>();
    for (WireApplication application : applications.values()) {
      RepoTreeNodeDTO node = node(application.getId(), application.getName(), "application");
      node.setShared(!sharedTo.getOrDefault(application.getId(), new LinkedHashSet<>()).isEmpty());
      List<RepoTreeNodeDTO> issueNodes = new ArrayList<>();
      issueApplication.forEach((issueId, appId) -> {
        if (appId.equals(application.getId())) {
          Issue issue = issues.get(issueId);
          RepoTreeNodeDTO issueNode = node(issueId, issue.getTitle(), "issue");
          issueNode.setPrivateListFlag(issue.isPrivateListing());
          issueNode.setChildrenNodes(Arrays.stream(getJumpletsOfIssue(issueId)).map(this::jumpletNode)
              .toArray(RepoTreeNodeDTO[]::new));
          issueNodes.add(issueNode);
        }
      });
      node.setChildrenNodes(issueNodes.toArray(new RepoTreeNodeDTO[0]));
      applicationNodes.add(node);
    }
    RepoTreeNodeDTO container = node("applications", "Application Specific", "application_specific_container");
    container.setChildrenNodes(applicationNodes.toArray(new RepoTreeNodeDTO[0]));
    nodes.add(container);
    RepoTreeNodeDTO[] orphans = jumplets.values().stream().filter(j -> j.getRelatedIssueIds().length == 0)
        .map(this::jumpletNode).toArray(RepoTreeNodeDTO[]::new);
    if (orphans.length > 0) {
      RepoTreeNodeDTO orphaned = node("orphaned", "Orphaned", "orphaned_container");
      orphaned.setChildrenNodes(orphans);
      nodes.add(orphaned);
    }
    RepoTreeNodeDTO organization = node(account.organization, account.organization, "organization");
    organization.setChildrenNodes(nodes.toArray(new RepoTreeNodeDTO[0]));
    return new RepoTreeNodeDTO[] {organization};
  }

  private static RepoTreeNodeDTO node(String id, String name, String type) {
    RepoTreeNodeDTO node = new RepoTreeNodeDTO();
    node.setId(id);
    node.setName(name);
    node.setNodeTypeName(type);
    return node;
  }

  private RepoTreeNodeDTO jumpletNode(Jumplet jumplet) {
    RepoTreeNodeDTO node = node(jumplet.getRepositoryId(), jumplet.getTitle(), "jumplet");
    node.setLocalId(jumplet.getRepositoryId());
    node.setVersion(jumplet.getVersion());
    node.setLastRevision(jumplet.getRevision());
    node.setSubType(jumplet.getType());
    node.setPrivateListFlag(jumplet.isPrivateListing());
    return node;
  }

  // ---- ApplicationService

  public synchronized WireApplication addApplication(String name, String publisherName) throws DuplicateEntityException {
    if (applications.values().stream().anyMatch(a -> a.getName().equalsIgnoreCase(name))) {
      throw new DuplicateEntityException("An application named " + name + " exists already");
    }
    String id = "app" + nextId++;
    WireApplication application = new WireApplication(id, name, publisherName);
    applications.put(id, application);
    return application;
  }

  // ---- ApplicationSharingService

  public synchronized void shareApplication(String applicationId, String[] organizationIds) {
    sharedTo.computeIfAbsent(applicationId, k -> new LinkedHashSet<>()).addAll(Arrays.asList(organizationIds));
  }

  public synchronized void unshareApplication(String applicationId, String[] organizationIds) {
    sharedTo.getOrDefault(applicationId, new LinkedHashSet<>()).removeAll(Arrays.asList(organizationIds));
  }

  public synchronized WireOrganization[] getOrganizationsSharedWith(String applicationId) {
    return sharedTo.getOrDefault(applicationId, new LinkedHashSet<>()).stream().map(organizations::get)
        .toArray(WireOrganization[]::new);
  }

  public synchronized WireApplication[] getApplicationsSharedTo(String organizationId) {
    return sharedTo.entrySet().stream().filter(e -> e.getValue().contains(organizationId))
        .map(e -> applications.get(e.getKey())).toArray(WireApplication[]::new);
  }

  // ---- OrganizationSharingService

  public synchronized WireOrganization[] addPartner(String shareCode) {
    String id = shareCodes.get(shareCode);
    if (id == null) {
      throw new IllegalArgumentException("No organization has the share code " + shareCode);
    }
    partners.add(id);
    return getPartners();
  }

  public synchronized WireOrganization[] getPartners() {
    return partners.stream().map(organizations::get).toArray(WireOrganization[]::new);
  }

  public synchronized void removePartners(String[] organizationIds) {
    List<String> removed = Arrays.asList(organizationIds);
    partners.removeAll(removed);
    sharedTo.values().forEach(orgs -> orgs.removeAll(removed));
  }
}
