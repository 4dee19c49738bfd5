/*
 * Holds one nation's code, name and number, plus the fragment that listed it.
 */
package co.fentelin;

final class NationItem
{
	final MemberJoinFragment owner;
	String code;
	String name;
	String no;

	NationItem(MemberJoinFragment owner, String code, String name, String no)
	{
		this.owner = owner;
		this.code = code;
		this.name = name;
		this.no = no;
	}
}
