#!/usr/bin/env python3
"""Names files or folders of src/main/java in the staged build (pom.xml).
  build-files.py add [--wip] PATH...   put PATHs in the build (or in the -Pwip profile)
  build-files.py promote PATH...       move PATHs from the -Pwip profile into the build
  build-files.py list [--wip]          print what is named
PATHs are relative to src/main/java; a folder stands for everything below it."""
import os, re, sys
POM = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'pom.xml')
MARK = {False: ('BUILD-FILES-KOTLIN', 'BUILD-FILES-JAVA'), True: ('WIP-FILES-KOTLIN', 'WIP-FILES-JAVA')}

def entries(pom, wip):
    kt, _ = MARK[wip]
    block = pom.split('<!-- %s -->' % kt)[0].rsplit('<sourceDirs', 1)[1]
    return re.findall(r'<sourceDir>\$\{java\.src\}/([^<]+)</sourceDir>', block)

def edit(pom, path, wip, remove=False):
    kt, jv = MARK[wip]
    k = '<sourceDir>${java.src}/%s</sourceDir>' % path
    j = '<include>%s</include>' % (path if path.endswith('.java') else path.rstrip('/') + '/**/*.java')
    for line, mark in ((k, kt), (j, jv)):
        if path.endswith('.kt') and line == j:
            continue
        if remove:
            pom = re.sub(r'\n *' + re.escape(line), '', pom)
        else:
            indent = re.search(r'\n( *)<!-- %s -->' % mark, pom).group(1)
            if not re.search(r'\n *' + re.escape(line) + r'\n(?:(?!-->).)*<!-- %s -->' % mark, pom, re.S):
                pom = pom.replace('<!-- %s -->' % mark, line + '\n' + indent + '<!-- %s -->' % mark)
    return pom

def main(argv):
    cmd, wip = argv[0], '--wip' in argv
    paths = [a.rstrip('/') for a in argv[1:] if a != '--wip']
    pom = open(POM).read()
    if cmd == 'list':
        print('\n'.join(entries(pom, wip)))
        return
    for p in paths:
        if cmd == 'promote':
            pom = edit(pom, p, True, remove=True)
        pom = edit(pom, p, wip and cmd == 'add')
    open(POM, 'w').write(pom)

if __name__ == '__main__':
    main(sys.argv[1:])
