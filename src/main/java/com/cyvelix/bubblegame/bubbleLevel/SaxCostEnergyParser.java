/*
 * Parses an XML stream into a map from level text to energy cost, using one SAX parser and one
 * handler that the constructor creates and every call reuses. The handler remembers the name of
 * the most recently opened element. Text inside a level element becomes the pending key, text
 * inside an energy element becomes the pending value, and each closing info element stores that
 * pair. startDocument replaces the map, so each parse returns a new map built only from that
 * stream.
 */
package com.cyvelix.bubblegame.bubbleLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.ext.AndLog;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxCostEnergyParser 
{
//=========================================================
// FIELDS
//=========================================================
	
	private CostEnergyHandler mHandler;
	private SAXParser mParser;
	
//=========================================================
// CONSTRUCTORS
//=========================================================
	
	public SaxCostEnergyParser() 
	{
		mHandler = new CostEnergyHandler();
		try 
		{
			mParser = SAXParserFactory.newInstance().newSAXParser();
		} 
		catch (ParserConfigurationException e) 
		{
			e.printStackTrace();
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
		}
	}

//=========================================================
// METHODS
//=========================================================
	
	public HashMap<String, Integer> getCostEnergyData(final InputStream pIs) 
	{
		try 
		{
			mParser.parse(pIs, mHandler);
		} 
		catch (SAXException e) 
		{
			// SAX and I/O failures are rethrown as unchecked IllegalStateException, keeping the
			// original exception as the cause.
			throw new IllegalStateException(e);
		} 
		catch (IOException e) 
		{
			throw new IllegalStateException(e);
		}
		return mHandler.getData();
	}
	
//=========================================================
// INNER AND ANONYMOUS CLASSES
//=========================================================
	
	private class CostEnergyHandler extends DefaultHandler
	{
		private final String TAG = "CostEnergyHandler";
		
		private final String INFO = "info";
		private final String LEVEL = "level";
		private final String ENERGY = "energy";
		
		/**
		 * Holds the last opened element name and is not cleared at endElement; text after a
		 * closing tag is dropped only because whitespace-only text is skipped below.
		 */
		private String mPreTag = null;
		
		private HashMap<String, Integer> mData;
		
		private String mKey;
		private int mValue;
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException 
		{
			if(mPreTag != null)
			{
				String context = new String(ch, start, length).trim();
				// Whitespace-only chunks, such as the indentation between tags, are ignored.
				if(context.length() > 0)
				{
					if(AndLog.ON)
					{
						AndLog.d(TAG, "characters ... preTag is " + mPreTag + ", context is " + context);
					}
					if(mPreTag.equalsIgnoreCase(LEVEL))
					{
						mKey = context;
					}
					else if(mPreTag.equalsIgnoreCase(ENERGY))
					{
						// Non-numeric energy text throws NumberFormatException, which passes out
						// of getCostEnergyData unwrapped.
						mValue = Integer.parseInt(context);
					}
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException 
		{
			if(qName.equalsIgnoreCase(INFO))
			{
				// For example, <info><level>3</level><energy>5</energy></info> stores "3" -> 5; a
				// repeated level key overwrites the earlier entry.
				mData.put(mKey, mValue);
			}
		}

		@Override
		public void startDocument() throws SAXException 
		{
			mData = new HashMap<String, Integer>();
		}

		@Override
		public void startElement(String uri, String localName, String qName, final Attributes attributes) throws SAXException 
		{
			mPreTag = qName;
			if(AndLog.ON)
			{
				AndLog.d(TAG, "startElement ... name is " + qName);
			}
		}
		
		private HashMap<String, Integer> getData()
		{
			return mData;
		}
	}
}
