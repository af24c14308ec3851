/*
 * Feeds hand-written XML replies straight to the parse classes, with no activity or host involved,
 * and checks the Vector each Parse returns. Each case uses a reply shape that can trip a parser:
 * child tags inside a comment element, whitespace after a self-closing result element, two lists
 * of one kind in a single reply, and a comment's own id after the topic's id. The results are read
 * through the channel classes' getters.
 */
package com.zalrorix.dnstwitter_package50;

import static org.junit.Assert.assertEquals;

import com.zalrorix.dnstwitter_package50.channel.comment.Comment;
import com.zalrorix.dnstwitter_package50.channel.comment.CommentList;
import com.zalrorix.dnstwitter_package50.channel.faq.FAQList;
import com.zalrorix.dnstwitter_package50.channel.live.LiveList;
import com.zalrorix.dnstwitter_package50.channel.news.NewsList;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickInfo;
import com.zalrorix.dnstwitter_package50.channel.notick.NotickList;
import com.zalrorix.dnstwitter_package50.channel.photo.PhotoList;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicInfo;
import com.zalrorix.dnstwitter_package50.channel.topic.TopicList;
import com.zalrorix.dnstwitter_package50.channel.vote.VoteList;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;
import com.zalrorix.dnstwitter_package50.parse.comment.CommentListParse;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQListParse;
import com.zalrorix.dnstwitter_package50.parse.faq.FAQPostQuestionParse;
import com.zalrorix.dnstwitter_package50.parse.live.LiveListParse;
import com.zalrorix.dnstwitter_package50.parse.mainnews.NewsListParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickInfoParse;
import com.zalrorix.dnstwitter_package50.parse.notick.NotickListParse;
import com.zalrorix.dnstwitter_package50.parse.photo.PhotoListParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicInfoParse;
import com.zalrorix.dnstwitter_package50.parse.topic.TopicListParse;
import com.zalrorix.dnstwitter_package50.parse.vote.VoteListParse;

import java.util.Vector;

import org.junit.Test;

/** The parser slips, on replies the replacement server never sends. */
public class ParseTest {
	@Test
	public void noticeCommentsAreAddedOnceEvenWhenTagsFollowThem() {
		// The second comment has a child element. It must still be added once, giving exactly two
		// comments in order a, b.
		Vector result = new NotickInfoParse("401", "", "5").Parse("<dns><mode>3.2</mode><bulletin_info><id>401</id>"
				+ "<title>t</title></bulletin_info><comment_list><comment name=\"a\" detail=\"x\"/>"
				+ "<comment name=\"b\" detail=\"y\"><extra/></comment></comment_list><page_flag>down</page_flag></dns>");
		// The first element of the result is the notice, which holds its comments.
		Vector comments = ((NotickInfo) result.get(0)).getVectorComment();
		assertEquals(2, comments.size());
		assertEquals("a", ((Comment) comments.get(0)).getName());
		assertEquals("b", ((Comment) comments.get(1)).getName());
	}

	@Test
	public void questionResultIsNotFollowedByTheWhitespaceAfterIt() {
		Vector result = new FAQPostQuestionParse("q").Parse("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<dns>\n"
				+ "  <mode>11.2</mode>\n  <comment_result/>\n</dns>\n");
		// A self-closing comment_result followed by whitespace gives an empty Vector, not one
		// holding the whitespace text.
		assertEquals(0, result.size());
		result = new FAQPostQuestionParse("q").Parse("<dns>\n<comment_result>no</comment_result>\n</dns>");
		// With text inside, the Vector holds just that text, so its toString is [no].
		assertEquals("[no]", result.toString());
	}

	@Test
	public void eachListOfAReplyHoldsOnlyItsOwnItems() {
		// Each parser gets two lists of one item each, and the first list must report 1 item, not
		// 2.
		assertEquals(1, ((LiveList) firstOfTwoLists(new LiveListParse("", "20"), "broadcast_list", "broadcast")).getVectorLiveListItem().size());
		assertEquals(1, ((NewsList) firstOfTwoLists(new NewsListParse("", "20", "101"), "section_list", "section")).getVector_item().size());
		assertEquals(1, ((NotickList) firstOfTwoLists(new NotickListParse("", "20"), "bulletin_list", "bulletin")).getVector_item().size());
		assertEquals(1, ((PhotoList) firstOfTwoLists(new PhotoListParse("", "20", "2"), "album_list", "album")).getPhotoListItem().size());
		assertEquals(1, ((FAQList) firstOfTwoLists(new FAQListParse("", "20"), "faq_list", "faq")).getVectorFaqListItem().size());
		assertEquals(1, ((CommentList) firstOfTwoLists(new CommentListParse("", "20"), "comment_list", "comment")).getVectorCommentListItem().size());
		assertEquals(1, ((TopicList) firstOfTwoLists(new TopicListParse("", "20"), "topic_list", "topic")).getVectorTopicList().size());
		assertEquals(1, ((VoteList) firstOfTwoLists(new VoteListParse("", "20"), "vote_list", "vote")).getVectorVoteItem().size());
	}

	/** Parses a reply of two lists of one item each and gives the first list. */
	private static Object firstOfTwoLists(BaseParse parse, String list, String item) {
		// For faq_list and faq this builds <mode>m</mode><faq_list><faq></faq></faq_list>. The
		// reply repeats it twice, so a parser that kept filling one list would report 2.
		String one = "<mode>m</mode><" + list + "><" + item + "></" + item + "></" + list + ">";
		return parse.Parse("<dns>" + one + one + "</dns>").get(0);
	}

	@Test
	public void aCommentsOwnIdLeavesTheTopicId() {
		// The topic's id is 51 and the comment inside it carries id 9. getId must still return 51.
		Vector result = new TopicInfoParse("51", "", "5").Parse("<dns><mode>4.2</mode><topic_info><id>51</id>"
				+ "<title>t</title></topic_info><comment_list><comment><id>9</id><name>alice</name></comment>"
				+ "</comment_list></dns>");
		assertEquals("51", ((TopicInfo) result.get(0)).getId());
	}
}
