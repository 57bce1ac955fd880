/*
 * Circular doubly linked node: a new node links to itself. addPrev and addNext splice it in before
 * or after a given node, and delete unlinks it. count is static, so it is one total shared by
 * every node and every list.
 */
package veldavel.lower;

public class jVLList{
// フィールド
	private static int count = 0; // リストに追加されている要素数（全インスタンス共通）
	
// フィールド
	jVLList prev = this, // 前のものへの参照
			next = this; // 次のものへの参照

// メソッド

	public jVLList prev(){ return prev; }
	public jVLList next(){ return next; }

	public void addPrev( jVLList list ){
		prev = list.prev;
		next = list;
		list.prev.next = this;
		list.prev = this;
		count++;
	}

	public void addNext( jVLList list ){
		prev = list;
		next = list.next;
		list.next.prev = this;
		list.next = this;
		count++;
	}

	public void delete(){
		prev.next = next;
		next.prev = prev;
		count--;
	}

	public int count(){ return count; }

	static public void zero(){ count = 0; }

}
