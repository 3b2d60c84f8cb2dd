// Stand-in for the Tencent GDT ad SDK: only the class name is checked (its presence enables the juhe SDK).
package com.qq.e.comm.managers;

public class GDTADManager {
}
