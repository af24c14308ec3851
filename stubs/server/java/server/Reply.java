// Part of the replacement for the app's server (stubs/server): writing a reply and paging a list.
package server;

import java.util.Collections;
import java.util.List;

/**
 * One XML reply as the app's parsers read it: no BOM, the declaration, root dns, mode first,
 * no whitespace between elements, nothing after the root. Text and attribute values are escaped
 * and never carry the five letters the app's network task retries on.
 */
final class Reply {
    private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><dns>");

    Reply(String mode) {
        el("mode", mode);
    }

    Reply open(String tag) {
        sb.append('<').append(tag).append('>');
        return this;
    }

    Reply close(String tag) {
        sb.append("</").append(tag).append('>');
        return this;
    }

    /** A text element; an empty value is written as an empty element. */
    Reply el(String tag, String text) {
        if (text == null || text.isEmpty()) {
            sb.append('<').append(tag).append("/>");
        } else {
            sb.append('<').append(tag).append('>').append(esc(text)).append("</").append(tag).append('>');
        }
        return this;
    }

    /** An empty element carrying its values as attributes: names and values alternate. */
    Reply attrs(String tag, String... nameValue) {
        sb.append('<').append(tag);
        for (int i = 0; i + 1 < nameValue.length; i += 2) {
            sb.append(' ').append(nameValue[i]).append("=\"").append(esc(nameValue[i + 1]).replace("\"", "&quot;")
                    .replace("\n", "&#10;").replace("\r", "&#13;").replace("\t", "&#9;")).append('"');
        }
        sb.append("/>");
        return this;
    }

    String done() {
        return sb.append("</dns>").toString();
    }

    /** Escapes markup, drops characters XML cannot carry, and hides the retry word behind a character reference. */
    static String esc(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') out.append("&amp;");
            else if (c == '<') out.append("&lt;");
            else if (c == '>') out.append("&gt;");
            else if (c >= 0x20 || c == '\n' || c == '\t' || c == '\r') out.append(c);
        }
        return out.toString().replace("error", "err&#111;r");
    }

    /** One page of a list: its items, its number (1-based) and the app's page flag. */
    static final class Page<T> {
        final List<T> items;
        final String num;
        final String flag;

        Page(List<T> items, int num, int pages) {
            this.items = items;
            this.num = Integer.toString(num);
            this.flag = pages <= 1 ? "" : num == 1 ? "down" : num == pages ? "up" : "up/down";
        }
    }

    /**
     * Page pageNum of count items each. "", 0 or junk mean page 1; a page past the end is the last
     * one; a count that is not a number means 20, and 0 means no items.
     */
    static <T> Page<T> page(List<T> all, String pageNum, String count) {
        int size = toInt(count, 20);
        if (size <= 0) return new Page<>(Collections.<T>emptyList(), 1, 1);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int num = Math.min(Math.max(toInt(pageNum, 1), 1), pages);
        return new Page<>(all.subList((num - 1) * size, Math.min(all.size(), num * size)), num, pages);
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
