#!/usr/bin/env python3
"""Works out which source files compile today and writes the rest into pom.xml's excludes.

Every file of src/main/java and stubs/ is tried with javac against the build's class
path (no source path, no implicit compilation); files with errors are left out, and the rest is
tried again until it compiles. The result replaces the lines between the EXCLUDES markers.
Run from the repository root:  python3 .ci/exclusions.py
"""
import os, re, subprocess, sys, tempfile
from collections import defaultdict

ROOTS = ['src/main/java', 'stubs']
FIRST = 'a0963a8'
RBEGIN, REND = '<!-- OUT: written by .ci/exclusions.py -->', '<!-- /OUT -->'
BEGIN, END = '<!-- EXCLUDES: written by .ci/exclusions.py -->', '<!-- /EXCLUDES -->'


def rel(p):
    return p.split('src/main/java/', 1)[-1]


def candidates():
    files = [os.path.join(d, f) for r in ROOTS for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
    out = []
    for p in files:
        n = os.path.basename(p)
        if re.search(r'\.\d+\.java$', n):                 # A.N.java pieces (see the pom)
            continue
        if re.search(r'/(workflow/newEJB|workflowAnalysis/ejb)/\w+_(\w*Impl|Intf)\.java$', p):
            continue                                      # WebLogic-generated EJB glue
        out.append(p)
    return sorted(out)


def main():
    tmp = tempfile.mkdtemp()
    cpfile = os.path.join(tmp, 'cp.txt')
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile], check=True)
    cp = open(cpfile).read().strip()
    base = candidates()
    excl = set()
    first = None
    while True:
        inc = [p for p in base if p not in excl]
        open(os.path.join(tmp, 'files'), 'w').write('\n'.join(inc))
        r = subprocess.run(['javac', '-nowarn', '-XDsuppressNotes', '-encoding', 'UTF-8', '-proc:none',
                            '-implicit:none', '-sourcepath', os.path.join(tmp, 'none'), '-Xmaxerrs', '1000000',
                            '-d', os.path.join(tmp, 'out'), '-cp', cp, '@' + os.path.join(tmp, 'files')],
                           capture_output=True, text=True)
        errs = {m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
        first = r.stderr if first is None else first
        print(len(inc), 'files tried,', len(errs), 'with errors', file=sys.stderr)
        if r.returncode == 0:
            break
        if not errs:
            sys.exit(r.stderr)
        excl |= errs
    # a folder none of whose files compiles is left out whole
    dirs = set()
    for p in base:
        d = os.path.dirname(p)
        while d not in ROOTS and d:
            dirs.add(d)
            d = os.path.dirname(d)
    under = defaultdict(list)
    for p in base:
        for d in dirs:
            if p.startswith(d + '/'):
                under[d].append(p)
    whole = []
    for d in sorted((d for d in dirs if all(p in excl for p in under[d])), key=lambda s: (s.count('/'), s)):
        if not any(d.startswith(w + '/') for w in whole):
            whole.append(d)
    covered = {p for w in whole for p in under[w]}
    lines = [w + '/**' for w in whole] + sorted(excl - covered)
    pom = open('pom.xml').read()
    a, b = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    body = ''.join('\n            <exclude>%s</exclude>' % l for l in sorted(lines)) + '\n            '
    open('pom.xml', 'w').write(pom[:a] + body + pom[b:])
    print(len(base) - len(excl), 'of', len(base), 'files in the build;', len(lines), 'exclude lines', file=sys.stderr)
    readme(base, excl, first)


def module(p):
    return '/'.join(rel(p).split('/')[:4 if rel(p).startswith('com/cytenia/ezoffice/') else 3])


def readme(base, excl, first):
    """Rewrites README's table of what is out of the build, module by module, with the classes
    their files miss most (read off the first try, before any file was left out)."""
    missing = defaultdict(lambda: defaultdict(int))
    cur = None
    for line in first.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            cur = m.group(1)
        m = re.match(r'^\s+symbol:\s+(?:class|variable|package) (\w+)', line)
        if m and cur:
            missing[module(cur)][m.group(1)] += 1
    mods = defaultdict(lambda: [0, 0])
    for p in base:
        mods[module(p)][p in excl] += 1
    rows = ['| package (com.cytenia. / com.) | in | out | what its left-out files miss most |', '|---|---|---|---|']
    for m in sorted(mods):
        if mods[m][1]:
            top = sorted(missing[m].items(), key=lambda kv: -kv[1])[:4]
            rows.append('| %s | %d | %d | %s |' % (m.replace('com/cytenia/', '').replace('/', '.'), mods[m][0], mods[m][1],
                                                 ', '.join(k for k, _ in top) or 'files left out beside it'))
    text = open('README.md').read()
    a, b = text.index(RBEGIN) + len(RBEGIN), text.index(REND)
    firsts = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST], capture_output=True, text=True).stdout.split()
    firsts = [f for f in firsts if f.endswith('.java')]
    names = {rel(f).replace('/ezFlowService/', '/ezflowservice/') for f in firsts}
    summary = ("\n%d of the first commit's %d Java files are in the build (with %d files added since);"
               ' of the %d candidate files, %d are out:\n\n') % (
        len([p for p in base if p not in excl and rel(p) in names]), len(firsts),
        len([p for p in base if p not in excl and rel(p) not in names]), len(base), len(excl))
    open('README.md', 'w').write(text[:a] + summary + '\n'.join(rows) + '\n' + text[b:])


if __name__ == '__main__':
    main()
