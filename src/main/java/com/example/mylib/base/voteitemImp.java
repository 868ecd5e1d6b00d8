package com.example.mylib.base;

import java.io.Serializable;

/**
 * 投票项
 */
public class voteitemImp implements Serializable {
	private static final long serialVersionUID = 1L;
}
