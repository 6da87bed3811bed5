#!/bin/bash
# Makes the generated assets into the folder given (aapt.sh: target/assets): the database from
# src/main/sql/harpoon.sql, the bathymetry grid and the offline map archives. A file is made again
# only when it is missing or older than its source (the SQL, or this script).
set -e
mkdir -p "$1"
exec python3 - "$1" "$(dirname "$0")" "$0" <<'PY'
import os, sqlite3, struct, sys, zipfile, zlib, math
out, root, me = sys.argv[1:]

def stale(f, *src):
    return not os.path.exists(f) or any(os.path.getmtime(f) < os.path.getmtime(s) for s in src)

# databases/harpoon.sqlite, copied by SQLiteAssetHelper on first open
sql = os.path.join(root, 'src/main/sql/harpoon.sql')
db = os.path.join(out, 'databases/harpoon.sqlite')
if stale(db, sql, me):
    os.makedirs(os.path.dirname(db), exist_ok=True)
    if os.path.exists(db): os.remove(db)
    c = sqlite3.connect(db); c.executescript(open(sql).read()); c.commit(); c.close()

# bathymetrie.dat (geo/Bathymetry.java): 6001 x 3601 big-endian shorts, one sea depth everywhere
bat = os.path.join(out, 'bathymetrie.dat')
if stale(bat, me):
    with open(bat, 'wb') as f: f.write(struct.pack('>h', -3000) * (6001 * 3601))

# map/*.zip (geo/Map.java): osmdroid archives of <source>/<z>/<x>/<y>.png over the scroll box
# lat -60..-30, lon -80..-30, one solid colour per source. osmdroid scales a tile up to 8 zoom
# levels, so zooms 6-8 cover the map's zooms 6-16; every tile from zoom 6 to the source maximum
# would be some 380000 per source.
def png(rgb):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 256, 256, 1, 3, 0, 0, 0))
            + chunk(b'PLTE', bytes(rgb)) + chunk(b'IDAT', zlib.compress(b'\0' * 33 * 256, 9)) + chunk(b'IEND', b''))

def tile(lat, lon, z):
    r = math.radians(lat)
    return int((lon + 180) / 360 * 2 ** z), int((1 - math.log(math.tan(r) + 1 / math.cos(r)) / math.pi) / 2 * 2 ** z)

os.makedirs(os.path.join(out, 'map'), exist_ok=True)
for zname, source, rgb in (('NatGeoWorldMap.zip', 'NatGeo World Map', (31, 78, 95)),
                           ('ESRIOceanBasemap.zip', 'ESRI Ocean Basemap', (169, 203, 227)),
                           ('ESRIWorldImagery.zip', 'ESRI World Imagery', (14, 34, 51)),
                           ('CbEnra.zip', 'Cb Enra', (212, 232, 224))):
    f = os.path.join(out, 'map', zname)
    if not stale(f, me): continue
    data = png(rgb)
    with zipfile.ZipFile(f, 'w', zipfile.ZIP_STORED) as z:
        for zoom in range(6, 9):
            (x0, y0), (x1, y1) = tile(-30, -80, zoom), tile(-60, -30, zoom)
            for x in range(x0, x1 + 1):
                for y in range(y0, y1 + 1):
                    z.writestr('%s/%d/%d/%d.png' % (source, zoom, x, y), data)
PY
