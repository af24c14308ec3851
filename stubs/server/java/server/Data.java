// Part of the replacement for the app's server (stubs/server): the data file, loaded into memory.
package server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * data.xml read with DOM into a tree of {@link Rec}s. The tree is also the server's state: posted
 * comments, live replies and FAQ questions are added to it, vote tallies and read flags are changed
 * in it. One instance per server start, used under the server's lock.
 */
final class Data {

    /** One element of data.xml: its attributes, its own text, its child elements. */
    static final class Rec {
        final String tag;
        final Map<String, String> a = new LinkedHashMap<>();
        String text = "";
        final List<Rec> kids = new ArrayList<>();
        Rec parent;

        Rec(String tag) {
            this.tag = tag;
        }

        String get(String name) {
            String v = a.get(name);
            return v == null ? "" : v;
        }

        List<Rec> all(String childTag) {
            List<Rec> out = new ArrayList<>();
            for (Rec k : kids) {
                if (k.tag.equals(childTag)) out.add(k);
            }
            return out;
        }

        Rec first(String childTag) {
            for (Rec k : kids) {
                if (k.tag.equals(childTag)) return k;
            }
            return new Rec(childTag);
        }

        Rec add(Rec kid) {
            kid.parent = this;
            kids.add(kid);
            return kid;
        }
    }

    final Rec root;
    /** The address pictures are served at, e.g. http://127.0.0.1:8650/pics/. */
    String picBase = "";
    private final Map<String, Rec> index = new HashMap<>();

    Data(File file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        f.setExpandEntityReferences(false);
        root = read(f.newDocumentBuilder().parse(file).getDocumentElement());
        indexAll(root);
    }

    /** The element with tag kind and attribute id (account for users), or null. */
    Rec find(String kind, String id) {
        return index.get(kind + ":" + id);
    }

    /** Every element with this tag, in file order (plus those added since). */
    List<Rec> list(String kind) {
        List<Rec> out = new ArrayList<>();
        collect(root, kind, out);
        return out;
    }

    /** Full address of a picture named in the data; "" stays "" (no picture). */
    String pic(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : picBase + name;
    }

    void add(Rec parent, Rec kid) {
        parent.add(kid);
        indexAll(kid);
    }

    /** Kids with this tag, newest first (date attribute, then later in the file first). */
    static List<Rec> newest(List<Rec> recs) {
        List<Rec> out = new ArrayList<>(recs);
        Collections.reverse(out);
        out.sort((x, y) -> y.get("date").compareTo(x.get("date")));
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private void indexAll(Rec r) {
        String key = r.a.containsKey("account") ? r.get("account") : r.get("id");
        if (!key.isEmpty()) index.putIfAbsent(r.tag + ":" + key, r);
        for (Rec k : r.kids) indexAll(k);
    }

    private static void collect(Rec r, String kind, List<Rec> out) {
        for (Rec k : r.kids) {
            if (k.tag.equals(kind)) out.add(k);
            collect(k, kind, out);
        }
    }

    /** Text is the element's own text; a <pic>NAME</pic> child stays in it as the in-band marker <pic>NAME</pic>. */
    private Rec read(Element e) {
        Rec r = new Rec(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            r.a.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            } else if (n.getNodeType() == Node.ELEMENT_NODE) {
                Rec kid = r.add(read((Element) n));
                if (kid.tag.equals("pic")) text.append("<pic>").append(kid.text).append("</pic>");
            }
        }
        r.text = text.toString().trim().replaceAll("\\s*\n\\s*", "\n");
        return r;
    }
}
