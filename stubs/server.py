#!/usr/bin/env python3
"""Stand-in for the app's video server, for trying the app here: the three pages the app calls,
answered from videos.json beside this file (newest first). Serves http://localhost:8080/."""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "videos.json")) as f:
    VIDEOS = json.load(f)
USER_IDS = {}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if url.path == "/getUserId.php":
            body = str(USER_IDS.setdefault(query.get("deviceid", ""), len(USER_IDS) + 1))
        elif url.path == "/getTrendingVideos.php":
            offset = int(query.get("offset", "0"))
            body = json.dumps(VIDEOS[offset:offset + 20])
        elif url.path == "/getNotificationVideo1.php":
            body = json.dumps(VIDEOS[0])
        else:
            self.send_error(404)
            return
        data = body.encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", 8080), Handler).serve_forever()
