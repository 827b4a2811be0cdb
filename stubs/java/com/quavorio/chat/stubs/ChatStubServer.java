/*
 * STAND-IN for the chat back end the SDK talks to, which can't be had here: a small working
 * replacement serving exactly the endpoints of the SDK's Retrofit interfaces data/ChatBotAPI.kt
 * ("{agent}/v1/...": settings, threads, streamed replies, leave decisions) and data/ChatAPI.kt
 * ("chat/...", "leave-application/status": the internal chat), with the JSON field names of the SDK's
 * model classes. Written from the SDK's calls only; all state lives in memory and every answer is
 * computed from the requests. JDK HttpServer on the loopback address + Gson, nothing else.
 *
 * Process:    java -cp gson-2.11.0.jar stubs/java/com/quavorio/chat/stubs/ChatStubServer.java [port]
 *             (port from the argument or env STUB_PORT; 0 or absent = a free port; prints its base URL)
 * In-process: ChatStubServer s = ChatStubServer.start(0); s.baseUrl(); ...; s.stop();
 *
 * No Authorization header -> 401; anything unmatched -> 404. A chatbot query is answered with
 * newline-delimited {"text","type"} lines, flushed one by one (ui/chat/processor/StreamingResponseHandler):
 *  - "leave" + approv/reject/decid/status/action: an intro and one "action_display" card per held leave
 *    request, (click)="approveRequest('id')"/"rejectRequest('id')" buttons on the pending ones;
 *  - other "leave" queries: the pending ones as a whole-message <json>[Leave...]</json> split over lines;
 *  - anything else: lines built from the query, with an HTML table split over lines;
 *  - past STUB_USAGE_LIMIT (default 20) questions in a thread: {"detail":{"usageLimitMessage":...}}.
 * leaveStatus: 0 pending, 1 approved, 2 rejected.
 */
package com.quavorio.chat.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

public final class ChatStubServer {
    /** The form utility/ThreadSafeDateFormatter parses: UTC, millis, literal Z. */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final long LINE_PAUSE_MS = 150;
    private static final List<String> MODULES = List.of("leave_module", "payroll_module",
            "attendance_module", "people_module", "recruitment_module", "master_data");
    private static final List<String> HIDDEN = List.of("debug", "tool_status", "action_json");
    private static final int PENDING = 0, APPROVED = 1, REJECTED = 2;
    /** Gson leaves HTML characters as they are, so the lines read as the SDK's parser sees them. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- JSON shapes, named as the SDK's data/model, data/parameter and data/response classes ----
    record Prompt(String query) {}
    record ModulePrompts(List<Prompt> normal_user, List<Prompt> admin_user) {}
    record Company(boolean enabled_chat, Map<String, ModulePrompts> sample_prompts) {}
    record SettingsUser(List<String> modules) {}
    record AgentsSettings(Company company, SettingsUser user) {}
    record CreateThreadResponse(String id, String created_at, String message, String role, String title) {}
    record ChatHistoryItemResponse(String id, String userGuid, String companyGuid, String threadId,
                                   String threadTitle, String title, String createdOn) {}
    record ChatItemResponse(String role, String content) {}
    record LeaveResponse(String leaveId, String status, String message) {}
    record ApiResponse(boolean isSuccessful, Object data, String message, String errorCode) {}
    record User(String userGuid, String fullName) {}
    record Message(String messageId, String messageBody, String created, User user) {}
    record LeaveChatResponse(int totalPages, List<Message> messages) {}
    record Employee(String userGuid, String userId, String fullName, String workEmail, String userProfile) {}

    /** data.response.Leave; leaveStatus changes when the request is approved or rejected. */
    static final class Leave {
        String leaveID, transactionID; int leaveType; String leaveName; Employee employee; float leaveDay;
        int leaveStatus; String leaveFromDate, leaveToDate, leaveFromTime, leaveToTime, myRole, userReason, submitDate;
    }

    static final class ChatThread {
        final String id, agent, createdAt, owner;
        String title = "";
        int queries;
        final List<ChatItemResponse> messages = new ArrayList<>();
        Streaming active;
        ChatThread(String id, String agent, String createdAt, String owner) {
            this.id = id; this.agent = agent; this.createdAt = createdAt; this.owner = owner;
        }
    }

    static final class Streaming { volatile boolean cancelled; }

    static final class Room {
        final String companyId, reportId;
        final List<String> members = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();              // oldest first
        final Map<String, Map<String, User>> readBy = new HashMap<>(); // messageId -> reader guid -> reader
        Room(String companyId, String reportId) { this.companyId = companyId; this.reportId = reportId; }
    }

    /** A request that can't be served: answered with its status and an ApiResponse error body. */
    static final class Fail extends RuntimeException {
        final int status; final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    /** Returns the JSON body of a 200 answer, or null when it wrote the answer itself. */
    interface Handler { Object handle(Call c) throws IOException; }
    record Route(String method, String[] pattern, Handler handler) {}

    record Call(HttpExchange ex, Map<String, String> p, String auth, String rawBody) {
        String get(String name) { return p.get(name); }
        JsonObject body() {
            try { if (JsonParser.parseString(rawBody) instanceof JsonObject o) return o; } catch (RuntimeException ignored) { }
            throw new Fail(400, "BAD_REQUEST", "Request body must be a JSON object");
        }

        int query(String name, int fallback) {
            String raw = ex.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = kv.split("=", 2);
                if (parts.length == 2 && decode(parts[0]).equals(name)) return toInt(decode(parts[1]), fallback);
            }
            return fallback;
        }
    }

    // ---- state ----
    private final Map<String, AgentsSettings> settings = new HashMap<>();
    private final Map<String, ChatThread> threads = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>(); // by reportId: update/delete name only that
    private final Map<String, Leave> leaves = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);
    private volatile int usageLimit = toInt(System.getenv("STUB_USAGE_LIMIT"), 20);
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    private ChatStubServer() {
        route("GET", "{agent}/v1/settings", this::settings);
        route("POST", "{agent}/v1/chat", this::createThread);
        route("GET", "{agent}/v1/chats", this::history);
        route("POST", "{agent}/v1/chat/{thread}", this::send);
        route("PUT", "{agent}/v1/chat/{thread}", this::rename);
        route("DELETE", "{agent}/v1/chat/{thread}", this::deleteThread);
        route("GET", "{agent}/v1/chat/{thread}/messages", this::threadMessages);
        route("PUT", "{agent}/v1/chat/{thread}/cancel", this::cancel);
        route("PUT", "{agent}/v1/chat/{thread}/leave-application/{leaveId}/approve", c -> botDecision(c, APPROVED));
        route("PUT", "{agent}/v1/chat/{thread}/leave-application/{leaveId}/reject", c -> botDecision(c, REJECTED));
        route("POST", "chat/{companyId}/{reportId}/members", this::initMessaging);
        route("GET", "chat/{companyId}/{reportId}/messages", this::roomMessages);
        route("POST", "chat/{companyId}/{reportId}/messages", this::sendRoomMessage);
        route("PUT", "chat/{reportId}/messages", this::updateRoomMessage);
        route("DELETE", "chat/{reportId}/messages", this::deleteRoomMessage);
        route("PUT", "chat/{companyId}/{reportId}/read", this::readRoomMessages);
        route("POST", "leave-application/status", this::leaveStatus);
        seedLeaves();
    }

    // ---- lifecycle ----
    public static void main(String[] args) throws InterruptedException {
        String p = args.length > 0 ? args[0] : System.getenv("STUB_PORT");
        ChatStubServer s = start(p == null || p.isBlank() ? 0 : Integer.parseInt(p.trim()));
        System.out.println("ChatStubServer listening on " + s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static ChatStubServer start(int port) {
        ChatStubServer s = new ChatStubServer();
        try { s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "chat-stub"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::dispatch);
        s.server.start();
        return s;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        InetSocketAddress a = server.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    /** How many questions a thread may ask before its replies carry the usage-limit detail. */
    public ChatStubServer usageLimit(int perThread) { usageLimit = perThread; return this; }

    public void stop() {
        synchronized (this) { threads.values().forEach(t -> { if (t.active != null) t.active.cancelled = true; }); }
        server.stop(0);
        pool.shutdownNow();
    }

    // ---- dispatch ----
    private void route(String method, String path, Handler h) { routes.add(new Route(method, path.split("/"), h)); }

    private void dispatch(HttpExchange ex) {
        try (ex) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] segs = raw.split("/");
            Object answer = null;
            try {
                if (auth == null || auth.isBlank()) throw new Fail(401, "UNAUTHORIZED", "Missing Authorization header");
                Call call = null;
                for (Route r : routes) {
                    if (!r.method.equals(ex.getRequestMethod()) || r.pattern.length != segs.length) continue;
                    Map<String, String> params = new HashMap<>();
                    boolean ok = true;
                    for (int i = 0; i < segs.length && ok; i++) {
                        String want = r.pattern[i], got = decode(segs[i]);
                        if (want.startsWith("{")) params.put(want.substring(1, want.length() - 1), got);
                        ok = want.startsWith("{") ? !got.isEmpty() : want.equals(got);
                    }
                    if (!ok) continue;
                    call = new Call(ex, params, auth, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    answer = r.handler.handle(call);
                    break;
                }
                if (call == null) throw new Fail(404, "NOT_FOUND", "No endpoint for " + ex.getRequestMethod() + " /" + raw);
                if (answer != null) write(ex, 200, answer);
            } catch (Fail f) {
                write(ex, f.status, new ApiResponse(false, null, f.getMessage(), f.code));
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("ChatStubServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + e);
        }
    }

    private static void write(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- chatbot API: settings and threads ----
    private synchronized Object settings(Call c) {
        return settings.computeIfAbsent(c.get("agent"), agent -> {
            Map<String, ModulePrompts> prompts = new LinkedHashMap<>();
            for (String m : MODULES) {
                String label = m.replace("_module", "").replace('_', ' ');
                prompts.put(m, m.equals("leave_module")
                        ? new ModulePrompts(prompts("Show my leave requests", "How many leave requests are open?"),
                                            prompts("Show pending leave requests", "Approve or reject pending leave requests"))
                        : new ModulePrompts(prompts("Summarise my " + label + " data"),
                                            prompts("Summarise my team's " + label + " data")));
            }
            return new AgentsSettings(new Company(true, prompts), new SettingsUser(MODULES));
        });
    }

    private static List<Prompt> prompts(String... queries) { return Stream.of(queries).map(Prompt::new).toList(); }

    private synchronized Object createThread(Call c) {
        ChatThread t = new ChatThread("thread-" + seq.incrementAndGet(), c.get("agent"), now(), userGuid(c.auth()));
        threads.put(t.id, t);
        return new CreateThreadResponse(t.id, t.createdAt,
                "New chat " + t.id + " with " + t.agent + " is ready. " + pendingNote(), "agent", t.title);
    }

    private synchronized Object history(Call c) {
        List<ChatHistoryItemResponse> list = new ArrayList<>();
        for (ChatThread t : threads.values()) if (t.agent.equals(c.get("agent"))) list.add(item(t));
        Collections.reverse(list); // newest first
        return list;
    }

    private static ChatHistoryItemResponse item(ChatThread t) {
        return new ChatHistoryItemResponse(t.id, t.owner, null, t.id, t.title, t.title, t.createdAt);
    }

    private synchronized ChatThread thread(Call c) {
        ChatThread t = threads.get(c.get("thread"));
        if (t == null || !t.agent.equals(c.get("agent")))
            throw new Fail(404, "NOT_FOUND", "No thread " + c.get("thread") + " for agent " + c.get("agent"));
        return t;
    }

    private synchronized Object threadMessages(Call c) { return new ArrayList<>(thread(c).messages); }

    private synchronized Object rename(Call c) {
        String title = need(c.body(), "threadTitle");
        ChatThread t = thread(c);
        t.title = title;
        return item(t);
    }

    private synchronized Object deleteThread(Call c) {
        ChatThread t = thread(c);
        threads.remove(t.id);
        if (t.active != null) t.active.cancelled = true;
        return new ApiResponse(true, t.id, "Deleted " + t.id + " with " + t.messages.size() + " messages", "");
    }

    private synchronized Object cancel(Call c) {
        ChatThread t = thread(c);
        boolean streaming = t.active != null;
        if (streaming) t.active.cancelled = true;
        return streaming ? new ApiResponse(true, t.id, "Reply in " + t.id + " cancelled", "")
                : new ApiResponse(false, t.id, "Nothing is streaming in " + t.id, "NOT_STREAMING");
    }

    // ---- chatbot API: the streamed reply ----
    private Object send(Call c) throws IOException {
        JsonObject body = c.body();
        String query = need(body, "query"), model = str(body, "model") == null ? "" : str(body, "model");
        Streaming st = new Streaming();
        ChatThread t;
        List<JsonObject> lines;
        boolean limited;
        synchronized (this) {
            t = thread(c);
            limited = t.queries >= usageLimit;
            if (limited) {
                lines = List.of(GSON.toJsonTree(Map.of("detail", Map.of("usageLimitMessage", "Thread " + t.id
                        + " reached its limit of " + usageLimit + " questions; start a new chat to continue."))).getAsJsonObject());
            } else {
                t.queries++;
                if (t.title.isBlank()) t.title = query.length() > 40 ? query.substring(0, 40).trim() + "\u2026" : query.trim();
                t.messages.add(new ChatItemResponse("user", query));
                lines = reply(t, query, model);
                if (t.active != null) t.active.cancelled = true;
                t.active = st;
            }
        }
        c.ex().getResponseHeaders().set("Content-Type", "application/x-ndjson; charset=utf-8");
        c.ex().sendResponseHeaders(200, 0); // chunked: each line goes out as it is flushed
        OutputStream out = c.ex().getResponseBody();
        StringBuilder shown = new StringBuilder();
        int sent = 0;
        try {
            for (JsonObject l : lines) {
                if (sent > 0) Thread.sleep(LINE_PAUSE_MS);
                if (st.cancelled) break;
                out.write((GSON.toJson(l) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                if (l.has("type") && !HIDDEN.contains(l.get("type").getAsString())) shown.append(l.get("text").getAsString());
                sent++;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the client went away: what was sent is kept below
        }
        synchronized (this) {
            if (t.active == st) t.active = null;
            if (!limited && threads.containsKey(t.id)) t.messages.add(new ChatItemResponse("agent", shown
                    + (sent < lines.size() ? "\n\n[stopped after " + sent + " of " + lines.size() + " lines]" : "")));
        }
        return null;
    }

    /** The reply as {type, text} lines, built from the query, the thread and the held leave requests. */
    private List<JsonObject> reply(ChatThread t, String query, String model) {
        List<JsonObject> l = new ArrayList<>();
        String q = query.toLowerCase(Locale.ROOT);
        List<Leave> pending = leaves.values().stream().filter(x -> x.leaveStatus == PENDING).toList();
        if (q.contains("leave")) {
            l.add(line("tool_status", "Looking up leave requests"));
            l.add(line("debug", "held=" + leaves.size() + " pending=" + pending.size() + " thread=" + t.id));
            if (Stream.of("approv", "reject", "decid", "status", "action").anyMatch(q::contains)) {
                l.add(line("action_json", GSON.toJson(leaves.values())));
                l.add(line("content", pending.size() + " of " + leaves.size() + " leave requests wait for your decision:\n\n"));
                for (Leave x : leaves.values()) l.add(line("action_display", card(x)));
            } else if (pending.isEmpty()) {
                l.add(line("content", "No leave requests are waiting for approval. "));
                l.add(line("content", String.join(", ", leaves.values().stream()
                        .map(x -> x.leaveID + " " + statusName(x.leaveStatus)).toList()) + "."));
            } else {
                l.add(line("action_json", GSON.toJson(pending)));
                l.add(line("content", "<json>["));
                for (int i = 0; i < pending.size(); i++)
                    l.add(line("content", GSON.toJson(pending.get(i)) + (i < pending.size() - 1 ? "," : "")));
                l.add(line("content", "]</json>"));
            }
            return l;
        }
        String[] words = query.trim().split("\\s+");
        l.add(line("tool_status", "Reading the question"));
        l.add(line("debug", "agent=" + t.agent + " thread=" + t.id + " model=" + model + " stored=" + t.messages.size()));
        l.add(line("content", "You asked: \"" + plain(query) + "\"\n\n"));
        l.add(line("content", "That is question " + t.queries + " in \"" + plain(t.title) + "\""
                + (model.isBlank() ? "" : ", answered as " + plain(model)) + ". "));
        l.add(line("content", "It has " + words.length + " word(s) and " + query.length() + " character(s)"
                + (words.length > 8 ? "; the first 8 words:" : ":") + "\n\n"));
        l.add(line("content", "<table>"));
        l.add(line("content", "<tr><th>#</th><th>Word</th><th>Letters</th></tr>"));
        for (int i = 0; i < Math.min(words.length, 8); i++)
            l.add(line("content", "<tr><td>" + (i + 1) + "</td><td>" + esc(words[i]) + "</td><td>"
                    + words[i].codePointCount(0, words[i].length()) + "</td></tr>"));
        l.add(line("content", "</table>"));
        l.add(line("content", "\n\n" + pendingNote()));
        return l;
    }

    private static JsonObject line(String type, String text) {
        JsonObject o = new JsonObject(); o.addProperty("text", text); o.addProperty("type", type); return o;
    }

    private static String card(Leave x) {
        String decision = x.leaveStatus == PENDING
                ? "<button (click)=\"approveRequest('" + x.leaveID + "')\">Approve</button> "
                  + "<button (click)=\"rejectRequest('" + x.leaveID + "')\">Reject</button>"
                : "<span>" + statusName(x.leaveStatus) + "</span>";
        return "<div class=\"leave-card\"><img class=\"message-avatar\" src=\"" + x.employee.userProfile() + "\" alt=\"\">"
                + "<b>" + esc(x.employee.fullName()) + "</b> " + esc(x.leaveName) + ", " + days(x.leaveDay) + " day(s), "
                + x.leaveFromDate + " to " + x.leaveToDate + ": <i>" + esc(x.userReason) + "</i> " + decision + "</div>";
    }

    private String pendingNote() {
        long n = leaves.values().stream().filter(x -> x.leaveStatus == PENDING).count();
        return n == 0 ? "No leave requests are waiting for approval."
                : n + " leave request(s) wait for approval; ask about leave to see them.";
    }

    // ---- leave decisions: the chatbot path and the internal path ----
    private synchronized Object botDecision(Call c, int status) {
        String leaveId = c.get("leaveId");
        ChatThread t = thread(c);
        Leave x = leaves.get(leaveId);
        if (x == null) throw new Fail(404, "NOT_FOUND", "Leave request " + leaveId + " not found");
        String error = decide(x, status, t.id);
        if (error != null) throw new Fail(409, "ALREADY_DECIDED", error);
        return new LeaveResponse(leaveId, statusName(status), "Leave request " + leaveId + " of "
                + x.employee.fullName() + " " + statusName(status).toLowerCase(Locale.ROOT));
    }

    private synchronized Object leaveStatus(Call c) {
        JsonObject b = c.body();
        String leaveId = need(b, "leaveId"), status = need(b, "status");
        int code = status.equals("APPROVED") ? APPROVED : status.equals("REJECTED") ? REJECTED : -1;
        Leave x = leaves.get(leaveId);
        if (x == null) return new ApiResponse(false, null, "Leave request " + leaveId + " not found", "NOT_FOUND");
        if (code < 0) return new ApiResponse(false, null, "Unknown status " + status + "; use APPROVED or REJECTED", "INVALID_STATUS");
        String error = decide(x, code, str(b, "threadId"));
        return error != null ? new ApiResponse(false, null, error, "ALREADY_DECIDED")
                : new ApiResponse(true, leaveId, "Leave request " + leaveId + " of " + x.employee.fullName() + " "
                        + status.toLowerCase(Locale.ROOT), "");
    }

    /** Decides a pending leave and notes it in the thread, if one is named; returns an error text or null. */
    private String decide(Leave x, int status, String threadId) {
        if (x.leaveStatus != PENDING) return "Leave request " + x.leaveID + " is already " + statusName(x.leaveStatus);
        x.leaveStatus = status;
        ChatThread t = threadId == null ? null : threads.get(threadId);
        if (t != null) t.messages.add(new ChatItemResponse("agent", "Leave request " + x.leaveID + " (" + x.leaveName
                + ", " + x.employee.fullName() + ", " + x.leaveFromDate + " to " + x.leaveToDate + ") is now "
                + statusName(status) + "."));
        return null;
    }

    private static String statusName(int s) { return s == APPROVED ? "APPROVED" : s == REJECTED ? "REJECTED" : "PENDING"; }
    private static String days(float d) { return d == Math.floor(d) ? String.valueOf((int) d) : String.valueOf(d); }

    /** A few leave requests held by this server from its start (state, changed by approve/reject). */
    private void seedLeaves() {
        String[][] seed = { // employee, leave type, leave name, days, reason
                {"Dana Whitfield", "1", "Annual Leave", "2", "Family visit"}, {"Ravi Menon", "2", "Sick Leave", "1", "Fever"},
                {"Mei Tanaka", "1", "Annual Leave", "3", "Moving house"}, {"Tomas Ortega", "3", "Unpaid Leave", "0.5", "Errand"}};
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            int n = seq.incrementAndGet();
            Leave x = new Leave();
            x.leaveID = "LV-" + n; x.transactionID = "TX-" + n; x.leaveType = Integer.parseInt(s[1]); x.leaveName = s[2];
            x.employee = new Employee("emp-" + n, "E" + n, s[0], s[0].split(" ")[0].toLowerCase(Locale.ROOT) + "@example.com", avatar(s[0]));
            x.leaveDay = Float.parseFloat(s[3]);
            x.leaveStatus = i == seed.length - 1 ? APPROVED : PENDING;
            LocalDate from = LocalDate.now(ZoneOffset.UTC).plusDays(3L + 2L * i);
            x.leaveFromDate = from.toString();
            x.leaveToDate = from.plusDays(Math.max(0, (long) Math.ceil(x.leaveDay) - 1)).toString();
            x.leaveFromTime = "09:00"; x.leaveToTime = x.leaveDay < 1 ? "13:00" : "18:00";
            x.myRole = "approver"; x.userReason = s[4];
            x.submitDate = ISO.format(Instant.now().minusSeconds(86400L * (i + 1)));
            leaves.put(x.leaveID, x);
        }
    }

    /** A data-URI SVG avatar with the person's initials, so there is no address to fetch. */
    private static String avatar(String name) {
        String initials = Stream.of(name.split(" ")).map(w -> w.substring(0, 1)).reduce("", String::concat);
        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='40'><circle cx='20' cy='20' r='20' "
                + "fill='#655DC6'/><text x='20' y='26' font-size='15' text-anchor='middle' fill='#fff'>" + initials + "</text></svg>";
        return "data:image/svg+xml;base64," + Base64.getEncoder().encodeToString(svg.getBytes(StandardCharsets.UTF_8));
    }

    // ---- internal chat API ----
    private Room room(Call c, boolean checkCompany) {
        Room r = rooms.get(c.get("reportId"));
        if (r == null || (checkCompany && !r.companyId.equals(c.get("companyId"))))
            throw new Fail(404, "NOT_FOUND", "No chat " + c.get("reportId") + (checkCompany ? " in company " + c.get("companyId") : ""));
        return r;
    }

    private synchronized Object initMessaging(Call c) {
        JsonObject b = c.body();
        Room r = rooms.get(c.get("reportId"));
        boolean created = r == null;
        if (created) rooms.put(c.get("reportId"), r = new Room(c.get("companyId"), c.get("reportId")));
        else room(c, true);
        int added = 0;
        if (b.has("chatMembers") && b.get("chatMembers").isJsonArray())
            for (JsonElement m : b.getAsJsonArray("chatMembers"))
                if (!m.isJsonNull() && !r.members.contains(m.getAsString())) { r.members.add(m.getAsString()); added++; }
        return new ApiResponse(true, new ArrayList<>(r.members), (created ? "Created chat " : "Chat ") + r.reportId
                + " with " + r.members.size() + " members (" + added + " added)", "");
    }

    private synchronized Object roomMessages(Call c) {
        int page = Math.max(1, c.query("page", 1)), size = c.query("size", 20);
        if (size < 1) size = 20;
        List<Message> newest = new ArrayList<>(room(c, true).messages);
        Collections.reverse(newest);
        int from = Math.min(newest.size(), (page - 1) * size);
        return new LeaveChatResponse((newest.size() + size - 1) / size,
                new ArrayList<>(newest.subList(from, Math.min(newest.size(), from + size))));
    }

    private synchronized Object sendRoomMessage(Call c) {
        JsonObject b = c.body(), u = b.has("user") && b.get("user").isJsonObject() ? b.getAsJsonObject("user") : null;
        String text = need(b, "messageBody");
        if (u == null) throw new Fail(400, "BAD_REQUEST", "Field 'user' is required");
        Message m = new Message("msg-" + seq.incrementAndGet(), text, now(), new User(need(u, "userGuid"), str(u, "fullName")));
        room(c, true).messages.add(m);
        return m;
    }

    private synchronized Object updateRoomMessage(Call c) {
        JsonObject b = c.body();
        String id = need(b, "messageId"), text = need(b, "messageBody");
        Room r = room(c, false);
        int i = indexOf(r, id);
        Message old = r.messages.get(i), m = new Message(old.messageId(), text, old.created(), old.user());
        r.messages.set(i, m);
        return m;
    }

    private synchronized Object deleteRoomMessage(Call c) {
        String id = need(c.body(), "messageId");
        Room r = room(c, false);
        r.messages.remove(indexOf(r, id));
        r.readBy.remove(id);
        return new ApiResponse(true, id, "Deleted " + id + " from chat " + r.reportId + "; " + r.messages.size() + " messages left", "");
    }

    private synchronized Object readRoomMessages(Call c) {
        JsonObject b = c.body(), reader = b.has("read") && b.get("read").isJsonObject() ? b.getAsJsonObject("read") : null;
        if (reader == null || !b.has("messageIds") || !b.get("messageIds").isJsonArray())
            throw new Fail(400, "BAD_REQUEST", "Fields 'messageIds' and 'read' are required");
        User who = new User(need(reader, "userGuid"), str(reader, "fullName"));
        Room r = room(c, true);
        List<String> ids = new ArrayList<>(), marked = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("messageIds")) {
            indexOf(r, e.getAsString()); // an unknown id: 404 before anything is marked
            ids.add(e.getAsString());
        }
        for (String id : ids)
            if (r.readBy.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(who.userGuid(), who) == null) marked.add(id);
        return new ApiResponse(true, marked, marked.size() + " of " + ids.size() + " messages newly read by "
                + (who.fullName() == null ? who.userGuid() : who.fullName()), "");
    }

    private static int indexOf(Room r, String messageId) {
        for (int i = 0; i < r.messages.size(); i++) if (r.messages.get(i).messageId().equals(messageId)) return i;
        throw new Fail(404, "NOT_FOUND", "No message " + messageId + " in chat " + r.reportId);
    }

    // ---- helpers ----
    private static String now() { return ISO.format(Instant.now()); }
    /** A stable id for the caller, derived from its Authorization value (sign-in is not rebuilt). */
    private static String userGuid(String auth) { return "user-" + Integer.toHexString(auth.hashCode()); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isBlank()) throw new Fail(400, "BAD_REQUEST", "Field '" + k + "' is required");
        return v;
    }

    private static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }
    /** Plain text must not start the SDK's HTML buffering, so angle brackets become look-alikes. */
    private static String plain(String s) { return s.replace('<', '\u2039').replace('>', '\u203A'); }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static int toInt(String s, int fallback) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return fallback; }
    }
}
