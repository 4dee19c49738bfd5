/*
 * Holds one center's code and display name, plus the fragment that listed it.
 */
package co.fentelin;

final class CenterItem
{
	final MemberJoinFragment owner;
	String code;
	String name;

	CenterItem(MemberJoinFragment owner, String code, String name)
	{
		this.owner = owner;
		this.code = code;
		this.name = name;
	}
}
