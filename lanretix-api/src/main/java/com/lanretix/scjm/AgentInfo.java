package com.lanretix.scjm;

/**
 * エージェントの情報を保持します。
 */
public class AgentInfo {

	/**
	 * Package-private, so only classes in com.lanretix.scjm can build an AgentInfo. The four arguments
	 * are not kept.
	 */
	AgentInfo(String agentName, String agentTypeName, String place, String site){}
}
