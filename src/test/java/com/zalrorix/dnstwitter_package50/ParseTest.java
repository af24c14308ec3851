package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickInfo;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQPostQuestionParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickInfoParse;

import java.util.Vector;

import org.junit.Test;

/** The two parser slips, on pretty-printed replies the replacement server never sends. */
public class ParseTest {
	@Test
	public void noticeCommentsAreAddedOnceEvenWhenTagsFollowThem() {
		Vector result = new NotickInfoParse("401", "", "5").Parse("<dns><mode>3.2</mode><bulletin_info><id>401</id>"
				+ "<title>t</title></bulletin_info><comment_list><comment name=\"a\" detail=\"x\"/>"
				+ "<comment name=\"b\" detail=\"y\"><extra/></comment></comment_list><page_flag>down</page_flag></dns>");
		Vector comments = ((NotickInfo) result.get(0)).getVectorComment();
		assertEquals(2, comments.size());
		assertEquals("a", ((Comment) comments.get(0)).getName());
		assertEquals("b", ((Comment) comments.get(1)).getName());
	}

	@Test
	public void questionResultIsNotFollowedByTheWhitespaceAfterIt() {
		Vector result = new FAQPostQuestionParse("q").Parse("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<dns>\n"
				+ "  <mode>11.2</mode>\n  <comment_result/>\n</dns>\n");
		assertEquals(0, result.size());
		result = new FAQPostQuestionParse("q").Parse("<dns>\n<comment_result>no</comment_result>\n</dns>");
		assertEquals("[no]", result.toString());
	}
}
