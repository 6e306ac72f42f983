/*
 * Abstract base for entities that exposes a read-only int id.
 */
package com.talvofen.zxandroid.entities;

public abstract class EntityBase {
	private int id;

	public int getId() {
		return id;
	}
}
