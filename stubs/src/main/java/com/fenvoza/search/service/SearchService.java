// Stand-in for the host's SearchService: a Lucene 3.6 index of contents (RAM, or FS under "index.dir").
package com.fenvoza.search.service;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.search.SearchParameters;
import com.fenvoza.search.SearchResult;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.Fieldable;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

import standin.Points;

public class SearchService {
	private static final Analyzer analyzer = new StandardAnalyzer(Version.LUCENE_36);

	private static RAMDirectory ram;

	public static synchronized void clear() {
		ram = null;
	}

	private static Directory open() throws IOException {
		String dir = System.getProperty("index.dir");
		if (dir != null) {
			return FSDirectory.open(new File(dir));
		}
		return ram == null ? ram = new RAMDirectory() : ram;
	}

	private static void close(Directory d) throws IOException {
		if (d != ram) {
			d.close();
		}
	}

	public static List<String> tokens(String field, String text) {
		List<String> list = new ArrayList<String>();
		try {
			TokenStream ts = analyzer.tokenStream(field, new StringReader(text));
			CharTermAttribute term = ts.addAttribute(CharTermAttribute.class);
			ts.reset();
			while (ts.incrementToken()) {
				list.add(term.toString());
			}
			ts.end();
			ts.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static Field field(String name, Object value, boolean analyzed) {
		return new Field(name, value == null ? "" : String.valueOf(value), Field.Store.YES,
				analyzed ? Field.Index.ANALYZED : Field.Index.NOT_ANALYZED);
	}

	/**
	 * Indexes the saved row of the content (replacing an earlier document of the same ID), with
	 * the fields the AddContentIndexFields actions add.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized void index(IContent content) {
		ZCContent c = new ZCContent();
		c.setID(content.getID());
		if (!c.fill()) {
			return;
		}
		List<Field> fields = new ArrayList<Field>();
		fields.add(field("ID", c.getID(), false));
		fields.add(field("Title", c.getTitle(), true));
		fields.add(field("Content", c.getContent(), true));
		fields.add(field("_Keyword", c.getKeyword(), true));
		fields.add(field("URL", ContentUtil.getContentURL(c), false));
		fields.add(field("CatalogID", c.getCatalogID(), false));
		fields.add(field("ContentType", c.getContentTypeID(), false));
		Object result = ExtendManager.invoke(Points.ADD_CONTENT_INDEX_FIELDS, new Object[] { content, fields });
		Document doc = new Document();
		for (Field f : result == null ? fields : (List<Field>) result) {
			doc.add(f);
		}
		try {
			Directory d = open();
			IndexWriter writer = new IndexWriter(d, new IndexWriterConfig(Version.LUCENE_36, analyzer));
			writer.updateDocument(new Term("ID", String.valueOf(c.getID())), doc);
			writer.close();
			close(d);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Total hits and the page (0-based index) of stored fields, one column per field name.
	 */
	public static synchronized SearchResult search(SearchParameters sp, boolean flag) {
		SearchResult r = new SearchResult();
		try {
			Directory d = open();
			if (IndexReader.indexExists(d)) {
				IndexReader reader = IndexReader.open(d);
				IndexSearcher searcher = new IndexSearcher(reader);
				int start = sp.getPageIndex() * sp.getPageSize();
				TopDocs td = searcher.search(sp.getQuery(), Math.max(start + sp.getPageSize(), 1));
				r.Total = td.totalHits;
				for (int i = start; i < td.scoreDocs.length; i++) {
					r.Data.insertRow(new Object[0]);
					DataRow dr = r.Data.getDataRow(r.Data.getRowCount() - 1);
					for (Fieldable f : searcher.doc(td.scoreDocs[i].doc).getFields()) {
						dr.set(f.name(), f.stringValue());
					}
				}
				searcher.close();
				reader.close();
			}
			close(d);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return r;
	}
}
