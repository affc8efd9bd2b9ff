/*
 * Stand-in for the alumni portal (http://m.portal.example), which cannot be had. A small HTTP server,
 * JDK only, that answers the app's /kjava/*.jsp requests in the portal's reply frame (see
 * ../shared/PORTAL.md), computed from the seed in Seed.java and from what earlier requests changed
 * (posts, profile uploads). Start: java -cp target/test-classes portal.PortalServer [port], port 8080
 * by default.
 */
package portal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer implements Runnable {
    private final ServerSocket server;
    private final Seed data = new Seed();
    private final Map<String, Seed.Account> sessions = new HashMap<>();
    private int nextSession = 1;
    private int nextMessage = 1000;

    public PortalServer(int port) throws IOException {
        // Bound to the loopback address, so unlike the public portal it stands in for, it answers
        // only clients on this machine.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves in a daemon thread. */
    public PortalServer start() {
        Thread thread = new Thread(this, "portal");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("portal stand-in on http://127.0.0.1:" + portal.getPort());
        portal.run();
    }

    public void run() {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> handle(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            while (!readLine(in).isEmpty()) {
                // Headers are not needed.
            }
            // The target is all between the method and the last " HTTP/"; the app percent-encodes
            // the values that users type, as UTF-8.
            int end = requestLine.lastIndexOf(" HTTP/");
            String target = requestLine.substring(requestLine.indexOf(' ') + 1,
                    end > 0 ? end : requestLine.length());
            int q = target.indexOf('?');
            Map<String, String> params = new HashMap<>();
            if (q >= 0) {
                for (String piece : target.substring(q + 1).split("&")) {
                    if (piece.isEmpty()) {
                        continue;
                    }
                    int eq = piece.indexOf('=');
                    params.put(eq < 0 ? piece : piece.substring(0, eq),
                            eq < 0 ? "" : URLDecoder.decode(piece.substring(eq + 1), "UTF-8"));
                }
            }
            String[] reply;
            synchronized (this) {
                reply = answer(q >= 0 ? target.substring(0, q) : target, params);
            }
            byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(frame);
            out.writeByte(0);
            out.writeByte(reply[0] == null ? '+' : '-');
            out.writeInt(body.length);
            out.write(body);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                    + frame.size() + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(frame.toByteArray());
            os.flush();
        } catch (IOException e) {
            // The client went away.
        }
    }

    /** Writes every character as \\u and four hex digits. */
    public static String esc(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    private static String f(String value) {
        return "<f>" + value + "</f>";
    }

    private static String[] ok(String body) {
        return new String[] {null, body};
    }

    private static String[] fail(String text) {
        return new String[] {text, "<err>" + text + "</err>"};
    }

    /** Returns {null, body} on success, {error, body} on failure. */
    private String[] answer(String path, Map<String, String> p) {
        if (path.equals("/kjava/login.jsp")) {
            Seed.Account account = data.accounts.get(p.get("uid"));
            if (account == null || !account.password.equals(p.get("upwd"))
                    || !String.valueOf(account.type).equals(p.get("type"))) {
                return fail("用户名或密码错误");
            }
            String sid = "S" + (nextSession++);
            sessions.put(sid, account);
            StringBuilder body = new StringBuilder("<sid>" + sid + "</sid><vip>" + account.vip + "</vip>");
            for (String id : account.classIds) {
                body.append("<r>").append(f(id)).append(f(esc(data.classes.get(id).name))).append("</r>");
            }
            return ok(body.toString());
        }
        Seed.Account account = sessions.get(p.get("sid"));
        if (account == null) {
            return fail("请先登录");
        }
        switch (path) {
        case "/kjava/self_view.jsp": {
            StringBuilder body = new StringBuilder();
            for (String field : account.profile) {
                body.append(f(esc(field)));
            }
            return ok(body.toString());
        }
        case "/kjava/self_upload.jsp":
            // The form sends 0 for male and 1 for female; the profile codes female as 0.
            account.profile[Seed.GENDER] = "1".equals(p.get("sex")) ? "0" : "1";
            account.profile[Seed.EMAIL] = value(p, "email");
            account.profile[Seed.MOBILE] = value(p, "mobile");
            account.profile[Seed.REAL_NAME] = value(p, "realname");
            return ok("");
        case "/kjava/msg_detail.jsp":
            for (Seed.SchoolClass c : data.classes.values()) {
                for (Seed.Message m : c.messages) {
                    if (m.id.equals(p.get("msgid"))) {
                        return ok(f(m.date) + f(esc(m.author)) + f(esc(m.text)));
                    }
                }
            }
            return fail("留言不存在");
        default:
            break;
        }
        Seed.SchoolClass schoolClass = data.classes.get(p.get("classuuid"));
        if (schoolClass == null) {
            return fail("班级不存在");
        }
        switch (path) {
        case "/kjava/msg_view.jsp": {
            int page;
            try {
                page = Integer.parseInt(value(p, "p"));
            } catch (NumberFormatException e) {
                return fail("页码错误");
            }
            List<Seed.Message> messages = schoolClass.messages;
            if (page < 0 || page * 5 >= messages.size()) {
                return fail("没有更多留言了");
            }
            StringBuilder body = new StringBuilder();
            for (Seed.Message m : messages.subList(page * 5, Math.min(page * 5 + 5, messages.size()))) {
                body.append("<r>").append(f(m.id)).append(f(m.posterId)).append(f(m.date))
                        .append(f(esc(m.author))).append(f(esc(m.text))).append("</r>");
            }
            return ok(body.toString());
        }
        case "/kjava/msg_post.jsp":
            if (value(p, "content").isEmpty()) {
                return fail("留言内容不能为空");
            }
            schoolClass.messages.add(0, new Seed.Message("m" + (nextMessage++), account.uid,
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                    account.profile[Seed.REAL_NAME], p.get("content")));
            return ok("");
        case "/kjava/member_view.jsp": {
            StringBuilder body = new StringBuilder();
            for (String[] member : schoolClass.members) {
                body.append("<r>").append(f(member[0])).append(f(esc(member[1])))
                        .append(f(esc(member[2]))).append("</r>");
            }
            return ok(body.toString());
        }
        default:
            return fail("未知请求 " + path);
        }
    }

    private static String value(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }
}
