#!/usr/bin/env python3
"""Regenerate the locked, flattened dependency block of ../../pom.xml.

Maven cannot resolve AndroidX graphs as published: POMs mix <type>aar</type> edges with
plain (jar) edges that point at AAR-only artifacts, and use hard ranges like [1.7.6].
So: (1) let Maven *collect* (POMs only) the graph of TOP below with version pins,
(2) flatten it to one version per groupId:artifactId, (3) write every node as a direct
dependency with all transitive resolution excluded (type aar where the POM says aar).
Run from anywhere: python3 tools/lock/lock.py   (needs network to the Maven registry)
"""
import json, os, re, subprocess, sys
HERE = os.path.dirname(os.path.abspath(__file__)); ROOT = os.path.dirname(os.path.dirname(HERE))
M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
COMPOSE, LIFECYCLE, NAV, ACTIVITY, CORE = "1.7.6", "2.8.7", "2.8.5", "1.9.3", "1.15.0"
KOTLIN, COROUTINES = "2.2.21", "1.8.1"
TOP = [  # (group, artifact, version, type, scope)
 ("androidx.activity","activity-compose",ACTIVITY,"aar",None),
 ("androidx.compose.material3","material3-android","1.3.1","aar",None),
 ("androidx.compose.foundation","foundation-android",COMPOSE,"aar",None),
 ("androidx.compose.ui","ui-android",COMPOSE,"aar",None),
 ("androidx.navigation","navigation-compose",NAV,"aar",None),
 ("androidx.lifecycle","lifecycle-viewmodel-compose-android",LIFECYCLE,"aar",None),
 ("androidx.lifecycle","lifecycle-runtime-compose-android",LIFECYCLE,"aar",None),
 ("androidx.lifecycle","lifecycle-viewmodel-ktx",LIFECYCLE,"aar",None),
 ("androidx.lifecycle","lifecycle-livedata-ktx",LIFECYCLE,"aar",None),
 ("androidx.core","core-ktx",CORE,"aar",None),
 ("org.jetbrains.kotlinx","kotlinx-coroutines-android",COROUTINES,None,None),
 ("com.google.code.gson","gson","2.11.0",None,None),
 ("com.squareup.retrofit2","retrofit","2.11.0",None,None),
 ("com.squareup.retrofit2","converter-gson","2.11.0",None,None),
 ("io.coil-kt","coil-compose","2.7.0","aar",None),
 ("com.scottyab","rootbeer-lib","0.1.0","aar",None),
 ("androidx.startup","startup-runtime","1.1.1","aar",None),
 ("androidx.tracing","tracing","1.2.0","aar",None),
 ("org.jetbrains.kotlinx","kotlinx-serialization-core-jvm","1.6.3",None,None),
 ("com.squareup.okhttp3","mockwebserver","4.12.0",None,"test"),
 ("androidx.compose.ui","ui-test-junit4-android",COMPOSE,"aar","test"),
 ("androidx.compose.ui","ui-test-manifest",COMPOSE,"aar","test"),
 ("androidx.test","core","1.6.1","aar","test"),
 ("org.robolectric","robolectric","4.18.1",None,"test"),
 ("junit","junit","4.13.2",None,"test"),
]
PINS = {}  # groupId:artifactId -> version, applied (jar and aar keys) while collecting
for g, arts in {"androidx.compose.runtime": ["runtime","runtime-saveable"],
    "androidx.compose.ui": ["ui","ui-geometry","ui-graphics","ui-text","ui-unit","ui-util","ui-test","ui-test-junit4","ui-test-manifest","ui-tooling-preview"],
    "androidx.compose.foundation": ["foundation","foundation-layout"],
    "androidx.compose.animation": ["animation","animation-core"],
    "androidx.compose.material": ["material-ripple","material-icons-core"]}.items():
    for a in arts:
        PINS[f"{g}:{a}"] = PINS[f"{g}:{a}-android"] = COMPOSE
for a in ["common","common-jvm","common-java8","runtime","runtime-android","runtime-ktx","runtime-ktx-android","runtime-compose","runtime-compose-android",
          "viewmodel","viewmodel-android","viewmodel-ktx","viewmodel-compose","viewmodel-compose-android","viewmodel-savedstate",
          "livedata","livedata-core","livedata-core-ktx","livedata-ktx","process"]:
    PINS[f"androidx.lifecycle:lifecycle-{a}"] = LIFECYCLE
for a in ["common","common-ktx","runtime","runtime-ktx","compose"]: PINS[f"androidx.navigation:navigation-{a}"] = NAV
for a in ["activity","activity-ktx","activity-compose"]: PINS[f"androidx.activity:{a}"] = ACTIVITY
for a in ["core","core-ktx"]: PINS[f"androidx.core:{a}"] = CORE
# Forced after flattening (nearest-wins picked wrong ones, or KMP/jvm splits)
OVERRIDES = {f"org.jetbrains.kotlin:{a}": KOTLIN for a in ["kotlin-stdlib","kotlin-stdlib-jdk7","kotlin-stdlib-jdk8"]}
OVERRIDES.update({f"org.jetbrains.kotlinx:kotlinx-coroutines-{a}": COROUTINES for a in ["core-jvm","android","test-jvm"]})
OVERRIDES.update({"com.squareup.okhttp3:okhttp": "4.12.0",   # coil 2.7 needs OkHttp 4; retrofit 2.11 would bring 3.14
                  "com.squareup.okio:okio-jvm": "3.6.0"})
# Dropped: roots without classes, and old pre-KMP artifacts that shadow their -jvm successors
DROP = {"androidx.collection:collection","androidx.collection:collection-ktx","androidx.annotation:annotation",
        "org.jetbrains.kotlin:kotlin-stdlib-common","com.squareup.okio:okio"}
ADD = {"com.squareup.okio:okio-jvm": ("3.6.0","compile")}

def dep(g,a,v,t=None,scope=None,excl=False):
    s = f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
    if t: s += f"<type>{t}</type>"
    if scope: s += f"<scope>{scope}</scope>"
    if excl: s += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    return s + "</dependency>"
def vkey(v): return [int(x) if x.isdigit() else 0 for x in re.split(r"[.-]", v)]

work = os.path.join(ROOT, "target", "lock"); os.makedirs(work, exist_ok=True)
pins = dict(PINS)
for _ in range(40):
    mgmt = "\n".join(dep(*ga.split(":"), v, t) for ga, v in sorted(pins.items()) for t in ("jar","aar"))
    open(os.path.join(work,"pom.xml"),"w").write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>lock</groupId><artifactId>closure</artifactId><version>1</version>
<dependencyManagement><dependencies>{mgmt}
<dependency><groupId>org.robolectric</groupId><artifactId>nativeruntime-dist-compat</artifactId><version>1.0.19</version></dependency>
</dependencies></dependencyManagement><dependencies>{"".join(dep(*d) for d in TOP)}</dependencies></project>""")
    r = subprocess.run(["mvn","-B","-f",os.path.join(work,"pom.xml"),"org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                        "-DoutputFile="+os.path.join(work,"tree.txt")], capture_output=True, text=True)
    m = re.search(r"Could not resolve version conflict among \[(.*?)\] ->", r.stdout)
    if not m:
        if r.returncode: sys.exit(r.stdout[-3000:])
        break
    vers = []; ga = None
    for chain in m.group(1).split(", "):
        g, a, t, v = chain.split(" -> ")[-1].split(":")[:4]; ga = f"{g}:{a}"; vers.append(v.strip("[]").split(",")[0])
    pins[ga] = max(vers, key=vkey); print("pinned", ga, pins[ga])
order = {"compile":0,"provided":1,"runtime":2,"test":3}
nodes = {}
for line in open(os.path.join(work,"tree.txt")).read().splitlines()[1:]:
    g,a,t,v,s = re.search(r"([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)", line).groups()
    ga = f"{g}:{a}"; ov, os_ = nodes.get(ga, (v, s))
    nodes[ga] = (max(ov, v, key=vkey), min(os_, s, key=order.get))
for ga, v in OVERRIDES.items():
    if ga in nodes: nodes[ga] = (v, nodes[ga][1])
nodes.update({k: v for k, v in ADD.items() if k not in nodes})
lines = []
for ga, (v, s) in sorted(nodes.items()):
    if ga in DROP: continue
    g, a = ga.split(":")
    pom = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
    if not os.path.exists(pom):  # fetch the POM to read its packaging
        subprocess.run(["mvn","-B","-q","org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get",f"-Dartifact={ga}:{v}:pom","-Dtransitive=false"], capture_output=True)
    pk = re.search(r"<packaging>(\w+)</packaging>", open(pom).read()) if os.path.exists(pom) else None
    pk = pk.group(1) if pk else "jar"
    if pk == "pom": continue           # Kotlin-multiplatform roots: no classes
    lines.append("    " + dep(g, a, v, "aar" if pk == "aar" else None, {"compile":None,"runtime":"runtime","test":"test"}[s], excl=True))
pomf = os.path.join(ROOT, "pom.xml"); txt = open(pomf).read()
b = txt.index("<!-- BEGIN locked deps"); b = txt.index("\n", b) + 1; e = txt.index("    <!-- END locked deps -->")
open(pomf, "w").write(txt[:b] + "\n".join(lines) + "\n" + txt[e:])
print(f"wrote {len(lines)} locked dependencies ({sum('<type>aar' in l for l in lines)} AARs) into pom.xml")
