"""Starts the replacement server: python3 stubs/server DATA.json CERT.pem KEY.pem [BIND]"""
import ssl
import sys
import threading
from http.server import ThreadingHTTPServer

import core
import start, main_shell, account, wallet, office  # noqa: F401  (they register their routes)

data, cert, key = sys.argv[1:4]
bind = sys.argv[4] if len(sys.argv) > 4 else "127.0.0.1"
core.load(data)
plain = ThreadingHTTPServer((bind, 80), core.Handler)
secure = ThreadingHTTPServer((bind, 443), core.Handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(cert, key)
secure.socket = context.wrap_socket(secure.socket, server_side=True)
threading.Thread(target=secure.serve_forever, daemon=True).start()
print("stub server on %s:80 and :443" % bind, flush=True)
plain.serve_forever()
