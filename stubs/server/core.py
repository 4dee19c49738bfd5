"""Replacement for the app's backend: routing, sessions, state and the outbox.

Every host the app names (service.example, wallet.example, ...) resolves to this one server
(stubs/hosts), so all hosts share one state. Area modules register their endpoints with @route.
"""
import json
import secrets
import struct
import threading
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler

ROUTES = {}
LOCK = threading.RLock()
STATE = {}
SESSIONS = {}  # token -> {"uid": member id or None, ...}


def route(*paths):
    """Registers a handler for paths (matched without case, on every host)."""
    def wrap(fn):
        for p in paths:
            ROUTES[p.lower()] = fn
        return fn
    return wrap


DATA_PATH = []


def load(path=None):
    """(Re)seeds the state from the data file; GET /__reset does it for tests."""
    if path:
        DATA_PATH[:] = [path]
    SESSIONS.clear()
    with open(DATA_PATH[0], encoding="utf-8") as f:
        STATE.clear()
        STATE.update(json.load(f))
    STATE.setdefault("outbox", [])


def member(uid):
    return next((m for m in STATE["members"] if m["id"] == uid), None)


def member_by_no(no):
    return next((m for m in STATE["members"] if str(m["no"]) == str(no)), None)


def send_outbox(to, kind, text, **extra):
    """What the real service would mail or text; a test or a person reads GET /__outbox."""
    STATE["outbox"].append(dict(to=to, kind=kind, text=text, **extra))


def issue_code(key, purpose, to=None):
    """Makes a fresh 6-digit code for (key, purpose), "mails" it to `to` (default key) and remembers it.
    key: the member id (session member) or the address a code goes to; purpose: the auth_gubun."""
    code = "%06d" % secrets.randbelow(1000000)
    STATE.setdefault("codes", {})["%s|%s" % (key, purpose)] = code
    send_outbox(to or key, "verifyno", code, purpose=purpose, code=code)
    return code


def check_code(key, purpose, code, consume=True):
    """True if `code` is the last one issued for (key, purpose); a matching code is used up."""
    codes = STATE.setdefault("codes", {})
    k = "%s|%s" % (key, purpose)
    ok = bool(code) and codes.get(k) == str(code).strip()
    if ok and consume:
        del codes[k]
    return ok


def png(width, height, rgb):
    """A solid-colour PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Request:
    def __init__(self, handler, body):
        self.handler = handler
        self.host = (handler.headers.get("Host") or "").split(":")[0]
        parsed = urllib.parse.urlsplit(handler.path)
        self.path = parsed.path
        self.query = dict(urllib.parse.parse_qsl(parsed.query, keep_blank_values=True))
        self.body = body
        self.content_type = handler.headers.get("Content-Type", "")
        self.form = dict(self.query)
        if "multipart/form-data" not in self.content_type:
            self.form.update(urllib.parse.parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))
        cookies = {}
        for part in (handler.headers.get("Cookie") or "").split(";"):
            if "=" in part:
                k, v = part.strip().split("=", 1)
                cookies[k] = v
        self.token = cookies.get("SESSIONID")
        self.set_cookie = None

    @property
    def session(self):
        if self.token not in SESSIONS:
            self.token = secrets.token_hex(16)
            SESSIONS[self.token] = {"uid": None}
            self.set_cookie = "SESSIONID=%s; Path=/" % self.token
        return SESSIONS[self.token]

    @property
    def user(self):
        """The logged-in member of this session, or None."""
        uid = SESSIONS.get(self.token, {}).get("uid")
        return member(uid) if uid else None

    def multipart(self):
        """Parts of a multipart body: {name: (filename or None, bytes)}."""
        boundary = self.content_type.split("boundary=")[-1].split(";")[0].strip().strip('"').encode()
        parts = {}
        for chunk in self.body.split(b"--" + boundary):
            if b"\r\n\r\n" not in chunk:
                continue
            head, data = chunk.split(b"\r\n\r\n", 1)
            head = head.decode("utf-8", "replace")
            disp = dict(urllib.parse.parse_qsl(";".join(
                p.strip().replace('"', "") for p in head.split(";")[1:]), separator=";"))
            name = disp.get("name", "").split("\r\n")[0]
            filename = disp.get("filename", "").split("\r\n")[0] or None
            parts[name] = (filename, data[:-2] if data.endswith(b"\r\n") else data)
        return parts


def json_body(obj):
    return json.dumps(obj, ensure_ascii=False), "application/json; charset=utf-8"


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def handle_any(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        req = Request(self, body)
        with LOCK:
            if req.path == "/__outbox":
                result = json_body(STATE["outbox"])
            elif req.path == "/__reset":
                load()
                result = json_body({"rescode": "0000"})
            else:
                # a route registered for a folder ("/upfiles/") serves the files under it
                fn = ROUTES.get(req.path.lower()) or ROUTES.get(req.path.lower().rsplit("/", 1)[0] + "/")
                if fn is None:
                    self.send_error(404)
                    return
                result = fn(req)
        if isinstance(result, (dict, list)):
            result = json_body(result)
        if isinstance(result, str):
            result = (result, "text/html; charset=utf-8")
        data, ctype = result
        if isinstance(data, str):
            data = data.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        if req.set_cookie:
            self.send_header("Set-Cookie", req.set_cookie)
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = handle_any
