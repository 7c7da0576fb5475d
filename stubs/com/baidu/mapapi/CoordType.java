// Stand-in for the Baidu map SDK's CoordType (com.baidu.mapapi); written for this project.
package com.baidu.mapapi;

public enum CoordType { BD09LL }
