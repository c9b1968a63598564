#!/usr/bin/env python3
"""usage: jetify-arouter.py <arouter-compiler.jar> <out.jar> <classes dir>

ARouter 1.5.2 knows fragments only as android.app.Fragment and android.support.v4.app.Fragment; a
Gradle build's Jetifier maps the support name to androidx.fragment.app.Fragment in its compiler and
api. This does the same: it rewrites that class name in the compiler jar's classes (written to
<out.jar>) and in the api classes under <classes dir>/com/alibaba/android/arouter (in place)."""
import os, struct, sys, zipfile

NAMES = [(b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
         (b'Landroid/support/v4/app/Fragment;', b'Landroidx/fragment/app/Fragment;')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def patch(data):
    """The class file with every constant-pool string naming the support Fragment renamed."""
    count = struct.unpack('>H', data[8:10])[0]
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            if s == b'android/support/v4/app/Fragment':
                s = b'androidx/fragment/app/Fragment'
            for old, new in NAMES:
                s = s.replace(old, new)
            out += b'\x01' + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
            k += tag in (5, 6)
        k += 1
    return bytes(out + data[i:])


jar, out_jar, classes = sys.argv[1:4]
with zipfile.ZipFile(jar) as src, zipfile.ZipFile(out_jar, 'w', zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item)
        dst.writestr(item, patch(data) if item.filename.endswith('.class') else data)
for root, _, files in os.walk(os.path.join(classes, 'com/alibaba/android/arouter')):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'rb') as f:
                data = f.read()
            with open(path, 'wb') as f:
                f.write(patch(data))
