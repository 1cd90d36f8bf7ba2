/*
 * Holds three fixed labels. The constructor builds one PipeiGroup per label, in the same order,
 * into mGroups. getItems returns the field array itself, so a caller's changes to it reach this
 * model.
 */
package com.qualera.model;

import java.util.ArrayList;

public class PipeiResultVCModel {
	
	private ArrayList<PipeiGroup> mGroups = new ArrayList<PipeiGroup>();
	
	private String[] items = { "保底", "冲刺", "核心"};;  
	
	public PipeiResultVCModel()
	{
		PipeiGroup bottomPipei = new PipeiGroup();
		bottomPipei.setTitle("保底");
		
		PipeiGroup contactPipei = new PipeiGroup();
		contactPipei.setTitle("冲刺");
		
		PipeiGroup pointPipei = new PipeiGroup();
		pointPipei.setTitle("核心");
	
		mGroups.add(bottomPipei);
		mGroups.add(contactPipei);
		mGroups.add(pointPipei);
		
	}
	
	public String[] getItems() {
		return items;
	}
	
}
