/*
 * Reads title and content from oa_forum by forum_id; forumTitle comes first in the ordered map
 * handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "forum" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class ForumForm extends AbstractForm {

	public void run() throws SQLException {
		index("forum", "select forumtitle forumTitle, forumcontent forumContent from oa_forum where forum_id=?");
	}
}
