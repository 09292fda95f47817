/*
 * Entity class with no fields, constructors or methods of its own.
 */
package com.bralatro.javasource.entities;

public class Comment {

}
