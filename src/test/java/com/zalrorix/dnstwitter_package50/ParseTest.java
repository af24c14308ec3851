package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.live.LiveList;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickInfo;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicInfo;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQPostQuestionParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveListParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickInfoParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicInfoParse;

import java.util.Vector;

import org.junit.Test;

/** The parser slips, on replies the replacement server never sends. */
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

	@Test
	public void eachLiveListHoldsOnlyItsOwnBroadcasts() {
		Vector result = new LiveListParse("", "20").Parse("<dns><mode>7.1</mode><broadcast_list><broadcast><id>61</id>"
				+ "<state>now</state></broadcast></broadcast_list><mode>7.1</mode><broadcast_list><broadcast><id>62</id>"
				+ "<state>before</state></broadcast></broadcast_list></dns>");
		assertEquals(1, ((LiveList) result.get(0)).getVectorLiveListItem().size());
		assertEquals("62", ((LiveList) result.get(1)).getVectorLiveListItem().get(0).getId());
		assertEquals(1, ((LiveList) result.get(1)).getVectorLiveListItem().size());
	}

	@Test
	public void aCommentsOwnIdLeavesTheTopicId() {
		Vector result = new TopicInfoParse("51", "", "5").Parse("<dns><mode>4.2</mode><topic_info><id>51</id>"
				+ "<title>t</title></topic_info><comment_list><comment><id>9</id><name>alice</name></comment>"
				+ "</comment_list></dns>");
		assertEquals("51", ((TopicInfo) result.get(0)).getId());
	}
}
