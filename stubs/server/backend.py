#!/usr/bin/env python3
"""Stand-in for the app's own backend and for the photo album service, which can't be had here.

Serves, from a JSON data file read again on every request:
  GET  /apps/{app}                  the app's configuration (404 for an unknown app)
  GET  /categories/{category}       the category's videos, shuffled with ?sortby=random (404 if unknown)
  POST /items/{video}/{action}      counts the action for the video in the data file (404 if unknown)
  GET  /services/rest/?method=flickr.photosets.getPhotos&photoset_id={album}
                                    the album as {"photoset": {...}, "stat": "ok"} (404 if unknown)
Anything else, images included, is 404.

Usage: backend.py PORT DATA_FILE
"""
import json
import random
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    data_file = None

    def load(self):
        with open(self.data_file, encoding='utf-8') as f:
            return json.load(f)

    def answer(self, status, body=None):
        payload = json.dumps(body).encode('utf-8') if body is not None else b''
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_GET(self):
        url = urlsplit(self.path)
        parts = url.path.strip('/').split('/')
        query = parse_qs(url.query)
        with lock:
            data = self.load()
        if len(parts) == 2 and parts[0] == 'apps' and parts[1] in data['apps']:
            return self.answer(200, data['apps'][parts[1]])
        if len(parts) == 2 and parts[0] == 'categories' and parts[1] in data['categories']:
            videos = list(data['categories'][parts[1]])
            if query.get('sortby') == ['random']:
                random.shuffle(videos)
            return self.answer(200, videos)
        if parts == ['services', 'rest'] and query.get('method') == ['flickr.photosets.getPhotos']:
            album = data['albums'].get(query.get('photoset_id', [''])[0])
            if album is not None:
                return self.answer(200, {'photoset': album, 'stat': 'ok'})
        self.answer(404)

    def do_POST(self):
        parts = urlsplit(self.path).path.strip('/').split('/')
        # Drain a body, if the client sent one.
        self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if len(parts) == 3 and parts[0] == 'items':
            video, action = parts[1], parts[2]
            with lock:
                data = self.load()
                known = any(v['id'] == video for videos in data['categories'].values() for v in videos)
                if known:
                    counts = data.setdefault('actions', {}).setdefault(video, {})
                    counts[action] = counts.get(action, 0) + 1
                    with open(self.data_file, 'w', encoding='utf-8') as f:
                        json.dump(data, f, indent=2)
            if known:
                return self.answer(200, counts)
        self.answer(404)


def main():
    port, Handler.data_file = int(sys.argv[1]), sys.argv[2]
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print(f'backend stand-in on http://localhost:{port} serving {Handler.data_file}', flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
