/*
 * Reads a level description XML into LevelData. A namespace-aware SAX parser feeds a reused
 * handler that gathers each element's text and, at the closing tag, stores count, data or one of
 * the three star scores into a LevelDataInfo. getLevelData then copies those fields into a new
 * LevelData. The handler creates a new LevelDataInfo and text buffer at startDocument, so each
 * parse starts from empty state.
 */
package com.cyvelix.bubblegame.bubbleLevel;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxLevelBubbleParser
{
//=========================================================
// CONSTANTS
//=========================================================

	public static final String TAG = "SaxLevelBubbleParser";

//=========================================================
// FIELDS
//=========================================================

	private LevelBubbleHandler mHandler;
	private SAXParser mParser;
	
//=========================================================
// CONSTRUCTORS
//=========================================================
	
	public SaxLevelBubbleParser()
	{
		try 
		{
			// The handler matches tags on localName, which the parser fills only when namespace-aware.
			SAXParserFactory lFactory = SAXParserFactory.newInstance();
			lFactory.setNamespaceAware(true);
			mParser = lFactory.newSAXParser();
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
		}
		
		mHandler = new LevelBubbleHandler();
	}

//=========================================================
// METHODS
//=========================================================
	
	public LevelData getLevelData(final InputStream pIs)
	{
		final LevelDataInfo levelDataInfo = this.parse(pIs);
		
		// The fields are passed in this positional order, so it must match the order of the
		// LevelData constructor's parameters.
		return new LevelData(levelDataInfo.getBubbles(), levelDataInfo.getCommonBubbles(), levelDataInfo.getBubbleCount(), 
				levelDataInfo.getOneStarScore(), levelDataInfo.getTwoStarScore(), levelDataInfo.getThreeStarScore());
	}
	
	/**
	 * 解析Xml文件，获取泡泡颜色数据
	 * @param pIs 获取Xml文件的输入流
	 */
	private LevelDataInfo parse(final InputStream pIs)
	{
		try 
		{
			mParser.parse(pIs, mHandler);
		} 
		catch (SAXException e) 
		{
			// SAX and I/O failures become unchecked IllegalStateException, with the original
			// exception kept as the cause.
			throw new IllegalStateException(e);
		} 
		catch (IOException e) 
		{
			throw new IllegalStateException(e);
		} 
		return mHandler.getLevelBubbleInfo();
	}
	
//=========================================================
// INNER AND ANONYMOUS CLASSES
//=========================================================
	
	private class LevelBubbleHandler extends DefaultHandler
	{
		private final String START = "leveldatainfo";
		private final String COUNT = "count";//泡泡数量
		private final String DATA = "data";//泡泡颜色数据
		private final String ONE_STAR_SCORE = "onestarscore";
		private final String TWO_STAR_SCORE = "twostarscore";
		private final String THREE_STAR_SCORE = "threestarscore";
		
		private LevelDataInfo mBubbleDataInfo;
		/**
		 * The parser may deliver one element's text in several characters calls, so the text is
		 * appended rather than assigned to keep split text whole.
		 */
		private StringBuilder mBuilder;
		
		public LevelDataInfo getLevelBubbleInfo() 
		{
			return mBubbleDataInfo;
		}

		@Override
		public void characters(final char[] ch, final int start, final int length) throws SAXException
		{
			mBuilder.append(ch, start, length);
		}

		@Override
		public void endElement(final String uri, final String localName, final String qName) throws SAXException 
		{
			// Names are matched exactly and case-sensitively; any other element, including the
			// leveldatainfo root, is ignored.
			if(localName.equals(COUNT))
			{
				mBubbleDataInfo.setBubbleCount(getInt());
			}
			else if(localName.equals(DATA))
			{
				// The bubble colour data is stored as the raw trimmed string, with no splitting
				// here.
				mBubbleDataInfo.setBubbles(mBuilder.toString().trim());
			}
			else if(localName.equals(ONE_STAR_SCORE))
			{
				mBubbleDataInfo.setOneStarScore(getInt());
			}
			else if(localName.equals(TWO_STAR_SCORE))
			{
				mBubbleDataInfo.setTwoStarScore(getInt());
			}
			else if(localName.equals(THREE_STAR_SCORE))
			{
				mBubbleDataInfo.setThreeStarScore(getInt());
			}
		}

		@Override
		public void startDocument() throws SAXException
		{
			mBubbleDataInfo = new LevelDataInfo();
			mBuilder = new StringBuilder();
		}

		@Override
		public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException 
		{
			// Clearing the buffer at every opening tag means that, at a leaf element's closing
			// tag, it holds exactly that element's text.
			mBuilder.setLength(0);
		}
		
		private int getInt()
		{
			return getInt(0);
		}
		
		private int getInt(final int pDefault) 
		{
			final String t = mBuilder.toString().trim();
			// An empty or whitespace-only element gives the default, so <count> 42 </count> gives
			// 42 and <count/> gives 0; non-numeric text throws NumberFormatException.
			return t.length() != 0 ? Integer.parseInt(t) : pDefault;
		}
	}
}
